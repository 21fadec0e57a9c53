/*
 * Runs the marble chain of one level. init builds the chain from level data. run, called each
 * frame, moves shots, inserts or applies them on a hit, moves and closes the chain, and removes
 * runs of three or more. It then detects a pass (no balls left) or the head reaching the path end,
 * after which runEnter drains the chain and flags failure. Balls are parallel arrays ordered head
 * first, each holding a distance along CCMapPath; shots are a separate unordered pool. Scores and
 * counters go to CCStaticVar.
 */
package com.game.MarbleSaga.Game;

import java.util.Random;

import com.dalretec.gbd.Gbd;
import com.game.MarbleSaga.Data.CCLevelData;
import com.game.MarbleSaga.menu.CCFail;
import com.game.MarbleSaga.menu.CCPass;

/**
 * 小球列表类: 路径上的小球队列和飞行中的小球(进入、前进、插入、消除、合拢、失败、过关)
 */
public class CCBallList {
	// 小球直径(队列中相邻小球的间距)
	private static final float cBallSize = 32;
	// 小球队列最大数量
	private static final int cBallMax = CCStaticVar.cBufferMax;
	// 飞行小球最大数量
	private static final int cShootMax = 8;
	// 开局快速进入的速度, 直到队首走过路径的 cEnterRate
	private static final float cEnterSpeed = 320;
	private static final float cEnterRate = 0.25f;
	// 失败时小球进洞的速度
	private static final float cFailSpeed = 960;
	// 缺口两边颜色相同时前段退回的速度
	private static final float cBackSpeed = 320;
	// 飞行小球的速度和每次碰撞检测的最大步长
	private static final float cShootSpeed = 960;
	/**
	 * At 960 px/s a 60 fps frame moves 16 px, so a shot is tested twice per frame and cannot jump
	 * past a 32 px ball.
	 */
	private static final float cShootStep = 8;
	// 插入小球让出位置的时间
	private static final float cInsertTime = 0.1f;
	// 冰冻球使队列停止的时间
	private static final float cStopTime = 4;
	// 火球的爆炸半径
	private static final float cFireRadius = 72;
	// 交换动画时间
	private static final float cSwapTime = 0.2f;
	// 得分: 每个小球, 连击和连锁的奖励
	private static final int cBallScore = 10;
	private static final int cComboScore = 20;
	private static final int cChainScore = 50;
	// 精灵: 同色球瞄准点, 交换光环
	private static final int cGuideSprite = 21;
	private static final int cSwapSprite = 24;
	// 音效
	private static final int cSoundCollision = 10;
	private static final int cSoundBlast = 11;
	private static final int cSoundCombo = 14;
	private static final int cSoundChain = 15;
	private static final int cSoundSlow = 16;
	private static final int cSoundFireball = 17;
	private static final int cSoundSameball = 18;
	private static final int cSoundBack = 19;

	private CCBallBlast cCBallBlast;
	private CCWaitingBall cCWaitingBall;
	private CCFail cCFail;
	private CCPass cCPass;
	private Random mRandom = new Random();
	private int mCurLevel;
	// 关卡速度(像素/秒)
	private float mSpeed;

	// 小球队列: 0为队首(离洞口最近), 路程递减; 路程小于0的小球还未进入
	int mBallNum;
	/**
	 * Indices 0 to mBallNum-1 are live. hitBall and removeBall shift the colour, position, width,
	 * start-point and insert arrays together, while mBallGap is rebuilt at the start of runChain
	 * instead.
	 */
	int[] mBallColor = new int[cBallMax];
	float[] mBallPos = new float[cBallMax];
	// 插入小球的宽度(0..cBallSize), 从0长到cBallSize时为其让出位置
	float[] mBallWidth = new float[cBallMax];
	// 插入后还未检查消除
	private boolean[] mBallInsert = new boolean[cBallMax];
	// 插入小球的起始坐标
	private float[] mBallFromX = new float[cBallMax];
	private float[] mBallFromY = new float[cBallMax];
	// 本帧开始时该小球前面是否有缺口
	private boolean[] mBallGap = new boolean[cBallMax];

	// 飞行中的小球
	int mShootNum;
	/**
	 * Shots are unordered; removing one moves the last shot into its slot.
	 */
	private int[] mShootColor = new int[cShootMax];
	private float[] mShootX = new float[cShootMax];
	private float[] mShootY = new float[cShootMax];
	private float[] mShootDX = new float[cShootMax];
	private float[] mShootDY = new float[cShootMax];

	// 是否还在快速进入
	private boolean mIsEntering;
	// 队首到达洞口, 小球全部进洞
	private boolean mIsEnterOver;
	private boolean mIsFail;
	private boolean mIsPass;
	// 冰冻剩余时间
	float mStopTime;
	private float mSwapTime;
	// 同色球瞄准线
	private boolean mIsHomochromy;
	private float mHomoX;
	private float mHomoY;
	private float mShotX;
	private float mShotY;

	public CCBallList(CCBallBlast blast, CCWaitingBall waitingBall, CCLauncher launcher, CCFail fail,
			CCPass pass) {
		cCBallBlast = blast;
		cCWaitingBall = waitingBall;
		cCFail = fail;
		cCPass = pass;
	}

	public void setCurLevelNum(int level) {
		mCurLevel = level;
	}

	/**
	 * 按关卡数据生成小球队列, 并重置本关的统计
	 */
	public void init() {
		int[] info = CCLevelData.cLevelInfo[mCurLevel];
		CCMapPath.init(mCurLevel);
		mSpeed = info[3];
		mBallNum = info[1];
		for (int i = 0; i < mBallNum; i++) {
			// info[1] is the ball count, info[2] the colour count and info[3] the speed. Example
			// with 4 colours: after two 2s, a rolled 2 becomes 3, so the level never starts with
			// three in a row.
			int color = mRandom.nextInt(info[2]);
			// 初始队列中不出现三个相连的同色球
			if (i >= 2 && mBallColor[i - 1] == color && mBallColor[i - 2] == color) {
				color = (color + 1) % info[2];
			}
			mBallColor[i] = color;
			// The head starts at distance 0 and each next ball 32 behind, so all but the first
			// start off the path and enter as the chain is pushed forward.
			mBallPos[i] = -i * cBallSize;
			mBallWidth[i] = cBallSize;
			mBallInsert[i] = false;
		}
		updateColorPool();
		mShootNum = 0;
		mIsEntering = true;
		mIsEnterOver = false;
		mIsFail = false;
		mIsPass = false;
		mStopTime = 0;
		mSwapTime = 0;
		mShotX = CCLevelData.cShotPoint[mCurLevel][0];
		mShotY = CCLevelData.cShotPoint[mCurLevel][1];
		mHomoX = mShotX;
		// The initial aim point is 50 less in y than the launch point, so the guide direction is
		// defined before any aiming.
		mHomoY = mShotY - 50;
		mIsHomochromy = true;
		CCStaticVar.mLevelScore = 0;
		CCStaticVar.mLevelTime = 0;
		CCStaticVar.gComboCount = 0;
		CCStaticVar.gChainCount = 0;
		CCStaticVar.gGapCount = 0;
	}

	/**
	 * 场上还有的颜色才留在颜色池中
	 */
	private void updateColorPool() {
		// Slots 0 to 5 are cleared, then each colour still in the chain is marked.
		for (int c = 0; c <= 5; c++) {
			CCStaticVar.gBallColorPool[c] = false;
		}
		for (int i = 0; i < mBallNum; i++) {
			CCStaticVar.gBallColorPool[mBallColor[i]] = true;
		}
	}

	public void run(float deltatime) {
		if (mIsFail || mIsPass) {
			return;
		}
		// Once the head has reached the end, only the drain runs: no timing, shots or chain
		// movement.
		if (mIsEnterOver) {
			runEnter(deltatime);
			return;
		}
		CCStaticVar.mLevelTime += deltatime;
		if (mSwapTime > 0) {
			mSwapTime -= deltatime;
		}
		// The guide is re-enabled whenever the waiting ball is not the same-colour ball (6).
		if (cCWaitingBall.getBallColor() != 6) {
			mIsHomochromy = true;
		}
		// Shots move before the chain, so a hit's inserted ball takes part in this frame's gap,
		// push and match passes.
		runShoot(deltatime);
		runChain(deltatime);
		if (mBallNum == 0) {
			// 小球全部消除, 过关
			mIsPass = true;
			cCPass.setPassEnable();
		} else if (mBallPos[0] >= CCMapPath.mPathLen) {
			// 队首到达洞口, 所有小球快速进洞
			mIsEnterOver = true;
			// Dropping the shot pool discards any balls still in flight once the drain starts.
			mShootNum = 0;
			playSound(CCStaticVar.ch_Back, cSoundBack);
		}
	}

	/**
	 * 失败: 小球快速进洞, 全部进洞后打开失败界面
	 */
	private void runEnter(float deltatime) {
		for (int i = 0; i < mBallNum; i++) {
			mBallPos[i] += cFailSpeed * deltatime;
		}
		int n = 0;
		// Balls at or past the path end sit at the front of the array, so counting from 0 finds
		// all of them; at 960 px/s each moves 16 px per 60 fps frame.
		while (n < mBallNum && mBallPos[n] >= CCMapPath.mPathLen) {
			n++;
		}
		removeBall(0, n);
		if (mBallNum == 0) {
			mIsFail = true;
			cCFail.setFailEnable();
		}
	}

	/**
	 * 移动飞行中的小球, 碰到队列时插入或发挥特殊作用, 飞出屏幕则丢失
	 */
	private void runShoot(float deltatime) {
		// Walks backward because removeShoot pulls the last shot into slot s, and that shot has
		// already moved this frame.
		for (int s = mShootNum - 1; s >= 0; s--) {
			float dist = cShootSpeed * deltatime;
			while (dist > 0) {
				float step = Math.min(dist, cShootStep);
				dist -= step;
				mShootX[s] += mShootDX[s] * step;
				mShootY[s] += mShootDY[s] * step;
				int k = getHitBall(mShootX[s], mShootY[s], cBallSize);
				if (k >= 0) {
					hitBall(s, k);
					removeShoot(s);
					break;
				}
				// Leaving the 480x800 area by more than a ball counts as a miss and resets the
				// combo.
				if (mShootX[s] < -cBallSize || mShootX[s] > 480 + cBallSize
						|| mShootY[s] < -cBallSize || mShootY[s] > 800 + cBallSize) {
					removeShoot(s);
					CCStaticVar.gComboCount = 0;
					break;
				}
			}
		}
	}

	private void removeShoot(int s) {
		mShootNum--;
		mShootColor[s] = mShootColor[mShootNum];
		mShootX[s] = mShootX[mShootNum];
		mShootY[s] = mShootY[mShootNum];
		mShootDX[s] = mShootDX[mShootNum];
		mShootDY[s] = mShootDY[mShootNum];
	}

	/**
	 * 返回与(x, y)距离小于 range 的最近的可见小球, 没有则返回-1
	 */
	private int getHitBall(float x, float y, float range) {
		int hit = -1;
		// Compares squared distances, so no square root is needed; balls with a negative distance
		// are not on the path yet and never count as hit.
		float min = range * range;
		for (int i = 0; i < mBallNum; i++) {
			if (mBallPos[i] >= 0) {
				float dx = CCMapPath.getX(mBallPos[i]) - x;
				float dy = CCMapPath.getY(mBallPos[i]) - y;
				if (dx * dx + dy * dy < min) {
					min = dx * dx + dy * dy;
					hit = i;
				}
			}
		}
		return hit;
	}

	/**
	 * 飞行小球 s 碰到队列中的小球 k
	 */
	private void hitBall(int s, int k) {
		float x = mShootX[s];
		float y = mShootY[s];
		int color = mShootColor[s];
		// The freeze ball (7) stops the chain for 4 s and is not inserted.
		if (color == 7) {
			// 冰冻球: 队列停止一段时间
			mStopTime = cStopTime;
			cCBallBlast.setBlast(x, y, color);
			playSound(CCStaticVar.ch_Slow, cSoundSlow);
			return;
		}
		if (color == 8) {
			// 火球: 炸掉周围的小球
			int count = 0;
			// Walks backward so removing ball i shifts only balls already checked. Every ball on
			// the path within 72 px is removed for 10 points each; the fire ball itself is not
			// inserted.
			for (int i = mBallNum - 1; i >= 0; i--) {
				if (mBallPos[i] >= 0) {
					float dx = CCMapPath.getX(mBallPos[i]) - x;
					float dy = CCMapPath.getY(mBallPos[i]) - y;
					if (dx * dx + dy * dy < cFireRadius * cFireRadius) {
						cCBallBlast.setBlast(CCMapPath.getX(mBallPos[i]), CCMapPath.getY(mBallPos[i]),
								mBallColor[i]);
						removeBall(i, 1);
						count++;
					}
				}
			}
			cCBallBlast.setBlast(x, y, color);
			CCStaticVar.gComboCount++;
			CCStaticVar.mLevelScore += count * cBallScore;
			updateColorPool();
			playSound(CCStaticVar.ch_Fireball, cSoundFireball);
			return;
		}
		if (color == 6) {
			// 同色球: 变成被碰到的小球的颜色
			color = mBallColor[k];
			playSound(CCStaticVar.ch_Sameball, cSoundSameball);
		}
		// 离哪一侧的位置近就插在哪一侧
		float front = mBallPos[k] + cBallSize;
		float back = mBallPos[k] - cBallSize;
		float df = sqr(CCMapPath.getX(front) - x) + sqr(CCMapPath.getY(front) - y);
		float db = sqr(CCMapPath.getX(back) - x) + sqr(CCMapPath.getY(back) - y);
		int n;
		float pos;
		if (df < db) {
			n = k;
			pos = mBallPos[k] + cBallSize / 2;
		} else {
			n = k + 1;
			pos = mBallPos[k] - cBallSize / 2;
		}
		System.arraycopy(mBallColor, n, mBallColor, n + 1, mBallNum - n);
		System.arraycopy(mBallPos, n, mBallPos, n + 1, mBallNum - n);
		System.arraycopy(mBallWidth, n, mBallWidth, n + 1, mBallNum - n);
		System.arraycopy(mBallFromX, n, mBallFromX, n + 1, mBallNum - n);
		System.arraycopy(mBallFromY, n, mBallFromY, n + 1, mBallNum - n);
		System.arraycopy(mBallInsert, n, mBallInsert, n + 1, mBallNum - n);
		mBallNum++;
		mBallInsert[n] = true;
		mBallColor[n] = color;
		mBallPos[n] = pos;
		// Starting at width 0 lets runChain grow the ball over 0.1 s, pushing neighbours apart;
		// the hit point is kept so drawing can slide it onto the path.
		mBallWidth[n] = 0;
		mBallFromX[n] = x;
		mBallFromY[n] = y;
		updateColorPool();
		playSound(CCStaticVar.ch_Collision, cSoundCollision);
	}

	private static float sqr(float v) {
		return v * v;
	}

	/**
	 * 相邻两个小球 i-1 和 i 的间距
	 */
	private float getSpace(int i) {
		// Two full balls are 32 apart; a ball inserted at width 0 sits 16 from a full neighbour.
		return (mBallWidth[i - 1] + mBallWidth[i]) / 2;
	}

	/**
	 * 小球 i-1 和 i 是否相连
	 */
	private boolean isTouch(int i) {
		// The extra 1 absorbs float error, so balls pushed to exact spacing count as touching.
		return mBallPos[i - 1] - mBallPos[i] <= getSpace(i) + 1;
	}

	/**
	 * 移动队列: 缺口两边同色时前段退回, 队尾推动后段前进, 插入的小球让出位置
	 */
	private void runChain(float deltatime) {
		for (int i = 1; i < mBallNum; i++) {
			// Gap flags describe the chain before this frame's movement; later steps compare them
			// with the moved chain. They include this frame's insertions because runChain runs
			// after runShoot.
			mBallGap[i] = !isTouch(i);
		}
		// 缺口两边颜色相同, 前段退回合拢
		for (int i = mBallNum - 1; i > 0; i--) {
			// Only the segment ahead of the gap moves back, up to the next gap, by at most 320
			// px/s and never past closing. By this step alone, a gap 10 px wider than the spacing
			// closes in two 60 fps frames (5.33, then 4.67).
			if (mBallGap[i] && mBallColor[i - 1] == mBallColor[i]) {
				float d = Math.min(cBackSpeed * deltatime,
						mBallPos[i - 1] - mBallPos[i] - getSpace(i));
				for (int j = i - 1; j >= 0; j--) {
					mBallPos[j] -= d;
					if (mBallGap[j]) {
						break;
					}
				}
			}
		}
		// 队尾前进
		float move = mIsEntering ? cEnterSpeed : mSpeed;
		if (mStopTime > 0) {
			mStopTime -= deltatime;
			move = 0;
		}
		if (mBallNum > 0) {
			mBallPos[mBallNum - 1] += move * deltatime;
		}
		// 插入的小球长大
		for (int i = 0; i < mBallNum; i++) {
			if (mBallWidth[i] < cBallSize) {
				// Grows 32 px per 0.1 s, about 5.3 px per 60 fps frame; min clamps at exactly 32,
				// so the equality test below can fire.
				mBallWidth[i] = Math.min(cBallSize,
						mBallWidth[i] + cBallSize * deltatime / cInsertTime);
			}
		}
		// 后面的小球推动前面的小球
		for (int i = mBallNum - 1; i > 0; i--) {
			// Working from the tail forward, each ball ahead is pushed out to at least the
			// spacing, so a push travels through a touching segment in one pass.
			if (mBallPos[i - 1] - mBallPos[i] < getSpace(i)) {
				mBallPos[i - 1] = mBallPos[i] + getSpace(i);
			}
		}
		// 合拢的缺口两边同色时检查连锁消除
		for (int i = mBallNum - 1; i > 0; i--) {
			// A gap that was open before this frame's movement and is now closed with matching
			// colours is a chain; a chain match scores double plus 50.
			if (mBallGap[i] && isTouch(i) && mBallColor[i - 1] == mBallColor[i]) {
				int a = checkMatch(i, true);
				if (a >= 0) {
					CCStaticVar.gChainCount++;
					CCStaticVar.mLevelScore += cChainScore;
					playSound(CCStaticVar.ch_Chain, cSoundChain);
					// Scanning resumes at a-1 after the loop's decrement, since removal shifted
					// later indices down.
					i = a;
				}
			}
		}
		// 插入完成的小球检查消除, 连续消除为连击
		for (int i = mBallNum - 1; i >= 0; i--) {
			// Inserted balls are checked only once fully grown. A match raises the combo, and from
			// the second in a row it adds count times 20, so the third adds 60. An insert without
			// a match resets the combo.
			if (mBallInsert[i] && mBallWidth[i] == cBallSize) {
				mBallInsert[i] = false;
				int a = checkMatch(i, false);
				if (a >= 0) {
					CCStaticVar.gComboCount++;
					if (CCStaticVar.gComboCount > 1) {
						CCStaticVar.mLevelScore += CCStaticVar.gComboCount * cComboScore;
						playSound(CCStaticVar.ch_Combo, cSoundCombo);
					}
					i = a;
				} else {
					CCStaticVar.gComboCount = 0;
				}
			}
		}
		// Fast entering stops once the head reaches a quarter of the path length.
		if (mIsEntering && mBallNum > 0 && mBallPos[0] >= CCMapPath.mPathLen * cEnterRate) {
			mIsEntering = false;
		}
	}

	/**
	 * 检查小球 k 所在的同色相连小球, 三个以上则消除, 返回消除的第一个序号, 未消除返回-1
	 */
	private int checkMatch(int k, boolean isChain) {
		int color = mBallColor[k];
		int a = k;
		int b = k;
		// Extends toward the head over touching balls of the same colour, and toward the tail only
		// while those balls are also on the path.
		while (a > 0 && mBallColor[a - 1] == color && isTouch(a)) {
			a--;
		}
		while (b < mBallNum - 1 && mBallColor[b + 1] == color && isTouch(b + 1)
				&& mBallPos[b + 1] >= 0) {
			b++;
		}
		// Example: colours R,R,B,B,B,R, all touching and on the path, with k 3 give a 2, b 4 and
		// count 3; the three blues are removed and 2 is returned.
		int count = b - a + 1;
		if (count < 3) {
			return -1;
		}
		for (int i = a; i <= b; i++) {
			cCBallBlast.setBlast(CCMapPath.getX(mBallPos[i]), CCMapPath.getY(mBallPos[i]), color);
		}
		removeBall(a, count);
		// 消除后留下缺口
		if (a > 0 && a < mBallNum) {
			CCStaticVar.gGapCount++;
			if (mBallColor[a - 1] == mBallColor[a]) {
				playSound(CCStaticVar.ch_Back, cSoundBack);
			}
		}
		// A chain doubles the per-ball score: three balls give 60 instead of 30.
		CCStaticVar.mLevelScore += count * cBallScore * (isChain ? 2 : 1);
		updateColorPool();
		playSound(CCStaticVar.ch_Blast, cSoundBlast);
		return a;
	}

	private void removeBall(int start, int count) {
		// Number of balls after the removed range, which slide down to fill it.
		int n = mBallNum - start - count;
		System.arraycopy(mBallColor, start + count, mBallColor, start, n);
		System.arraycopy(mBallPos, start + count, mBallPos, start, n);
		System.arraycopy(mBallWidth, start + count, mBallWidth, start, n);
		System.arraycopy(mBallFromX, start + count, mBallFromX, start, n);
		System.arraycopy(mBallFromY, start + count, mBallFromY, start, n);
		System.arraycopy(mBallInsert, start + count, mBallInsert, start, n);
		mBallNum -= count;
	}

	private void playSound(int channel, int sound) {
		if (CCStaticVar.gSoundFlag == 1) {
			Gbd.audio.playSound(channel, sound);
		}
	}

	public void drawAnimation(float deltatime) {
		CCMapPath.drawAnimation();
		// 冰冻时小球偏蓝
		float r = (mStopTime > 0) ? 0.6f : 1f;
		for (int i = 0; i < mBallNum; i++) {
			// Balls not yet on the path or past its end are not drawn.
			if (mBallPos[i] >= 0 && mBallPos[i] <= CCMapPath.mPathLen) {
				float x = CCMapPath.getX(mBallPos[i]);
				float y = CCMapPath.getY(mBallPos[i]);
				if (mBallWidth[i] < cBallSize) {
					// 插入的小球从碰撞处移入队列
					float f = mBallWidth[i] / cBallSize;
					x = mBallFromX[i] + (x - mBallFromX[i]) * f;
					y = mBallFromY[i] + (y - mBallFromY[i]) * f;
				}
				Gbd.canvas.writeSprite(mBallColor[i], x, y, 3, r, r + (1 - r) / 2, 1f, 1f, 1f, 1f, 0,
						false, false);
			}
		}
		for (int s = 0; s < mShootNum; s++) {
			Gbd.canvas.writeSprite(mShootColor[s], mShootX[s], mShootY[s], 4);
		}
		// 同色球瞄准线: 从小球沿瞄准方向到队列
		if (mIsHomochromy && cCWaitingBall.getBallColor() == 6 && mIsEnterOver == false) {
			// Unit direction from the launch point through the aim point. Dots are placed every 16
			// px beyond the aim point until one leaves the 480x800 area or comes within a ball of
			// the chain.
			float len = (float) Math.sqrt(sqr(mHomoX - mShotX) + sqr(mHomoY - mShotY));
			float dx = (mHomoX - mShotX) / len;
			float dy = (mHomoY - mShotY) / len;
			float x = mHomoX;
			float y = mHomoY;
			while (x > 0 && x < 480 && y > 0 && y < 800 && getHitBall(x, y, cBallSize) < 0) {
				x += dx * 16;
				y += dy * 16;
				Gbd.canvas.writeSprite(cGuideSprite, x, y, 4);
			}
		}
		// 交换光环
		if (mSwapTime > 0) {
			float f = mSwapTime / cSwapTime;
			// f falls from 1 to 0 over 0.2 s, and 360 * f goes from a full turn to none.
			Gbd.canvas.writeSprite(cSwapSprite, mShotX, mShotY, 9, 1f, 1f, 1f, f, 1f, 1f,
					360 * f, false, false);
		}
	}

	public boolean getIsFail() {
		return mIsFail;
	}

	/**
	 * 交换动画、失败、过关时不能发射
	 */
	public boolean checkIsShotEnable() {
		// Also requires fewer than cShootMax shots in flight, which is the room addBallToShootList
		// writes into.
		return mSwapTime <= 0 && mIsEnterOver == false && mIsPass == false
				&& mShootNum < cShootMax;
	}

	/**
	 * 队首到达洞口后小球开始进洞
	 */
	public boolean checkIsEnterOver() {
		return mIsEnterOver;
	}

	/**
	 * 加入一个飞行小球: 从(x, y)沿弧度 radian 的方向(sin, cos)飞出
	 */
	public void addBallToShootList(int color, float angle, float radian, float x, float y) {
		mShootColor[mShootNum] = color;
		mShootX[mShootNum] = x;
		mShootY[mShootNum] = y;
		// The direction is (sin, cos) of radian, a unit vector, so runShoot can scale it by the
		// step length; radian 0 moves along +y.
		mShootDX[mShootNum] = (float) Math.sin(radian);
		mShootDY[mShootNum] = (float) Math.cos(radian);
		mShootNum++;
	}

	public void setSwap() {
		mSwapTime = cSwapTime;
	}

	public void setHomochromyPos(float x, float y) {
		mHomoX = x;
		mHomoY = y;
		mIsHomochromy = true;
	}

	public void setHomochromyDisable() {
		mIsHomochromy = false;
	}
}
