/*
 * Runs one level of the marble game. init() copies the global level number and resets the ball
 * list, launcher, waiting ball and the pause, fail and pass panels. After that the frame loop
 * calls onUpdate, and the touch and key handlers feed it input. When a pause, fail, pass or rate
 * panel is showing, onUpdate draws the board with a zero delta so it stays still and lets that
 * panel run instead. Touch handling runs under synchronized(this) and only records the aim and the
 * mIsShoot flag; the next onUpdate fires the ball. Globals such as gIsPause, gSoundFlag and
 * gCurStage come from CCStaticVar.
 */
package com.game.MarbleSaga.Game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Data.CCLevelData;
import com.game.MarbleSaga.menu.CCFail;
import com.game.MarbleSaga.menu.CCPass;
import com.game.MarbleSaga.menu.CCPause;
import com.game.MarbleSaga.menu.CCRate;
import com.dalretec.gbd.Gbd;

/**
 * 游戏场景类(入口、出口、游戏逻辑)
 */
public class CCGameScene implements CCObject {

	/**
	 * Indexed by CCStaticVar.gCurStage in drawAnimation, so gCurStage must stay within 0..5 or the
	 * draw throws.
	 */
	private static final int[] cADBarSprite = { 634, 635, 636, 637, 638, 639 };

	/**
	 * Indexed by mCurLevel in viewOpen, so the level number must stay within 0..107. The file
	 * order differs from index order in several places, for example index 1 loads
	 * scr_level011.tex, so index n does not always load file n+1.
	 */
	private static final String cLevel[] = { "scr_level001.tex",
			"scr_level011.tex", "scr_level002.tex", "scr_level004.tex",
			"scr_level005.tex", "scr_level006.tex", "scr_level007.tex",
			"scr_level008.tex", "scr_level009.tex", "scr_level010.tex",
			"scr_level003.tex", "scr_level012.tex", "scr_level013.tex",
			"scr_level014.tex", "scr_level015.tex", "scr_level016.tex",
			"scr_level017.tex", "scr_level018.tex", "scr_level019.tex",
			"scr_level020.tex", "scr_level021.tex", "scr_level022.tex",
			"scr_level023.tex", "scr_level024.tex", "scr_level025.tex",
			"scr_level026.tex", "scr_level027.tex", "scr_level028.tex",
			"scr_level029.tex", "scr_level030.tex", "scr_level031.tex",
			"scr_level032.tex", "scr_level033.tex", "scr_level034.tex",
			"scr_level035.tex", "scr_level036.tex", "scr_level037.tex",
			"scr_level038.tex", "scr_level072.tex", "scr_level040.tex",
			"scr_level041.tex", "scr_level042.tex", "scr_level043.tex",
			"scr_level044.tex", "scr_level045.tex", "scr_level046.tex",
			"scr_level047.tex", "scr_level048.tex", "scr_level049.tex",
			"scr_level050.tex", "scr_level051.tex", "scr_level052.tex",
			"scr_level053.tex", "scr_level054.tex", "scr_level055.tex",
			"scr_level056.tex", "scr_level057.tex", "scr_level058.tex",
			"scr_level059.tex", "scr_level060.tex", "scr_level061.tex",
			"scr_level062.tex", "scr_level063.tex", "scr_level064.tex",
			"scr_level065.tex", "scr_level066.tex", "scr_level080.tex",
			"scr_level068.tex", "scr_level069.tex", "scr_level070.tex",
			"scr_level071.tex", "scr_level039.tex", "scr_level073.tex",
			"scr_level074.tex", "scr_level075.tex", "scr_level076.tex",
			"scr_level077.tex", "scr_level078.tex", "scr_level079.tex",
			"scr_level067.tex", "scr_level081.tex", "scr_level082.tex",
			"scr_level083.tex", "scr_level084.tex", "scr_level085.tex",
			"scr_level086.tex", "scr_level087.tex", "scr_level088.tex",
			"scr_level089.tex", "scr_level090.tex", "scr_level091.tex",
			"scr_level092.tex", "scr_level093.tex", "scr_level094.tex",
			"scr_level095.tex", "scr_level096.tex", "scr_level097.tex",
			"scr_level098.tex", "scr_level099.tex", "scr_level100.tex",
			"scr_level101.tex", "scr_level102.tex", "scr_level103.tex",
			"scr_level104.tex", "scr_level105.tex", "scr_level106.tex",
			"scr_level107.tex", "scr_level108.tex" };

	// 关卡通过类
	private CCPass cCPass = new CCPass();
	// 关卡失败类
	private CCFail cCFail = new CCFail();
	// 消除特效类
	private CCBallBlast cCBallBlast = new CCBallBlast();
	// 等待的单个小球类
	private CCWaitingBall cCWaitingBall = new CCWaitingBall();
	// 发射器角色类
	private CCLauncher cCLauncher = new CCLauncher();
	// 好评提示框类
	private CCRate cCRate = new CCRate();
	// 小球列表类
	private CCBallList cCBallList = new CCBallList(cCBallBlast, cCWaitingBall,
			cCLauncher, cCFail, cCPass);
	// 暂停类
	private CCPause cCPause = new CCPause(cCBallList);
	// 当前关卡号
	private int mCurLevel;
	// 是否开始发射
	private boolean mIsShoot;
	// 该界面是否开启了
	private boolean mIsViewOpen;
	// 弧度
	private float radian;
	// 角度
	private float angle;

	/**
	 * 初始化游戏场景
	 */
	public void init() {
		// Copied once, so a later change to gCurLevel has no effect until init runs again.
		mCurLevel = CCStaticVar.gCurLevel;
		cCBallList.setCurLevelNum(mCurLevel);
		cCPause.init();
		cCFail.init();
		cCBallList.init();
		cCLauncher.init(mCurLevel);
		cCWaitingBall.init(mCurLevel);
		// Runs after the waiting ball and launcher are initialised, because the pass panel is
		// given those two objects.
		cCPass.init(cCWaitingBall, cCLauncher);
		// Resetting this makes the next drawAnimation call viewOpen, which paints the level
		// background again and rechecks the rate prompt.
		mIsViewOpen = false;
		// Clears any pause request left over from before, so the pause panel does not open on the
		// first frame.
		CCStaticVar.gIsPause = false;
		mIsShoot = false;
	}

	/**
	 * 进行渲染动作
	 */
	private void drawAnimation(float deltatime) {
		viewOpen();
		cCBallList.drawAnimation(deltatime);
		cCBallBlast.drawAnimation(deltatime);
		// Once either fail flag is set, the waiting ball and launcher are no longer drawn.
		if (cCBallList.getIsFail() == false && cCFail.getIsFail() == false) {
			cCWaitingBall.drawAnimation(deltatime);
			cCLauncher.drawAnimation(deltatime);
		}
		// gIsRecAD only decides which writeSprite overload draws the same bar sprite for the
		// current stage.
		if (CCStaticVar.gIsRecAD) {
			Gbd.canvas.writeSprite(cADBarSprite[CCStaticVar.gCurStage], 0, 0,
					11, 0, 0, 0, 1f, 1f, 1f, 0, false, false);
		} else {
			Gbd.canvas.writeSprite(cADBarSprite[CCStaticVar.gCurStage], 0, 0,
					11);
		}
		// 暂停按钮
		Gbd.canvas.writeSprite(977, 458, 778, 11);
	}

	/**
	 * 开启游戏界面
	 */
	private void viewOpen() {
		// Runs once per init. The rate prompt opens only if gIsRate is 0, the player has not
		// cancelled it, more than 1200000 ms (20 minutes) have passed since gRateTime, and the
		// level index is at least 18.
		if (mIsViewOpen == false) {
			CCMain.drawPicture(cLevel[mCurLevel]);
			mIsViewOpen = true;
			// 距上次提示超过20分钟且关卡号不小于18时弹出好评提示
			if (CCStaticVar.gIsRate == 0
					&& CCStaticVar.gRateCancel == false
					&& System.currentTimeMillis() - CCStaticVar.gRateTime > 1200000L
					&& mCurLevel >= 18) {
				cCRate.setRateEnable();
			}
		}
	}

	/**
	 * 进行逻辑处理的动作
	 */
	@Override
	public void onUpdate(float deltatime) {
		// 若是游戏暂停则绘制暂停界面，并检查暂停界面按钮事件。
		if (cCPause.getIsPause() == true) {
			// Branch priority is pause, then fail, then pass, then rate. Each panel branch clears
			// gIsPause, so an outside pause request that arrives while a panel is open is dropped.
			// drawAnimation(0) keeps the board on screen without moving it.
			CCStaticVar.gIsPause = false;
			drawAnimation(0);
			cCPause.drawAnimation(deltatime);
			cCPause.run(deltatime);
			// 若是游戏失败则绘制失败界面，并检查失败界面按钮事件
		} else if (cCFail.getIsFail() == true) {
			CCStaticVar.gIsPause = false;
			drawAnimation(0);
			cCFail.drawAnimation(deltatime);
			cCFail.run(deltatime);
			// 若是游戏成功则绘制成功界面，并检查成功界面按钮事件
		} else if (cCPass.getIsPass() == true) {
			CCStaticVar.gIsPause = false;
			drawAnimation(0);
			cCPass.drawAnimation(deltatime);
			cCPass.run(deltatime);
			// 若是好评则绘制该界面，并检查该界面按钮事件
		} else if (cCRate.getIsRate() == true) {
			CCStaticVar.gIsPause = false;
			drawAnimation(0);
			cCRate.drawAnimation(deltatime);
			cCRate.run(deltatime);
		} else if (CCStaticVar.gIsPause) {
			// 处理外部请求的暂停
			cCPause.setPauseEnable();
			// The flag is cleared right after the panel is enabled, so the pause branch takes over
			// from the next frame.
			CCStaticVar.gIsPause = false;
			drawAnimation(0);
		} else {
			// Only this branch advances the board with the real delta and handles shooting.
			drawAnimation(deltatime);
			// 处理射击产生的动作
			if (mIsShoot) {
				// 如果各项发射必要条件成立则进行发射
				if (cCLauncher.checkIsShotEnable() == true
						&& cCWaitingBall.checkIsShotEnable() == true
						&& cCBallList.checkIsShotEnable() == true) {
					// 进行发射音效处理
					if (CCStaticVar.gSoundFlag == 1) {
						// Colour 8 plays the fireball sound; every other colour plays the normal
						// shot sound.
						if (cCWaitingBall.getBallColor() != 8) {
							Gbd.audio.playSound(CCStaticVar.ch_Shoot, 8, false, 1f, 0.6f);
						} else {
							Gbd.audio.playSound(CCStaticVar.ch_Fireball, 13);
						}
					}
					// 修改发射器,待发射小球和小球队列的信息
					cCLauncher.setLauncherStatus(1,
							(float) (Math.sin(radian) * 8),
							(float) (Math.cos(radian) * 8));
					// Colour 6 turns off the ball list's homochromy state before the ball joins
					// the shoot list.
					if (cCWaitingBall.getBallColor() == 6) {
						cCBallList.setHomochromyDisable();
					}
					// angle and radian are the fields written by the last ACTION_UP, so the shot
					// follows the release point and not the drag preview. Worked example:
					// releasing straight below the shot point gives radian 0, a launcher velocity
					// of (0, 8) and an angle of 180.
					cCBallList.addBallToShootList(cCWaitingBall.getBallColor(),
							angle, radian, cCWaitingBall.getBallX(),
							cCWaitingBall.getBallY());
					cCWaitingBall.setBallStatus(1);
				}
				// Cleared even when a check refuses the shot, so a refused release is discarded
				// and not retried on a later frame.
				mIsShoot = false;
			}
			cCBallList.run(deltatime);
			// The waiting ball advances only while the ball list reports checkIsEnterOver as
			// false.
			if (cCBallList.checkIsEnterOver() == false) {
				cCWaitingBall.run(deltatime);
			}
		}
	}

	@Override
	public boolean onKeyDown(int virtualkey, KeyEvent event) {
		// Key presses are not consumed; only key release is handled.
		return false;
	}

	/**
	 * 返回键打开暂停界面
	 */
	@Override
	public boolean onKeyUp(int virtualkey, KeyEvent event) {
		// Back opens the pause panel only when no pause, fail, pass or rate panel is showing, and
		// it returns true to consume the key. In every other case it returns false and leaves the
		// key to the caller.
		synchronized (this) {
			if (virtualkey == KeyEvent.KEYCODE_BACK) {
				if (cCPause.getIsPause() == false) {
					if (cCFail.getIsFail() == false) {
						if (cCPass.getIsPass() == false) {
							if (cCRate.getIsRate() == false) {
								cCPause.setPauseEnable();
								return true;
							}
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * 触屏反馈事件,并分类给具体界面进行处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a panel is up, only ACTION_DOWN is forwarded to its checkButton; every other
		// action returns false.
		synchronized (this) {
			if (cCPause.getIsPause() == true) {
				// 处理暂停界面触屏事件
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cCPause.checkButton((int) event.getX(), (int) event.getY());
				} else {
					return false;
				}
				// 处理失败界面触屏事件
			} else if (cCFail.getIsFail() == true) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cCFail.checkButton((int) event.getX(), (int) event.getY());
				} else {
					return false;
				}
				// 处理成功界面触屏事件
			} else if (cCPass.getIsPass() == true) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cCPass.checkButton((int) event.getX(), (int) event.getY());
				} else {
					return false;
				}
				// 处理好评面板触屏事件
			} else if (cCRate.getIsRate() == true) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cCRate.checkButton((int) event.getX(), (int) event.getY());
				} else {
					return false;
				}
			} else {
				// 处理游戏界面触屏事件,按下时检查暂停按钮
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The hit test uses the same sprite and position (977 at 458, 778) that
					// drawAnimation draws, so the tap area matches the pause icon.
					if (Gbd.canvas.collideRectonSprite((int) event.getX(),
							(int) event.getY(), 2, 2, 2, 2, 977, 458, 778)) {
						cCPause.setPauseEnable();// 做出暂停
						// 进行暂停音效处理
						if (CCStaticVar.gSoundFlag == 1) {
							Gbd.audio.playSound(0, 12);
						}
					}
					// 拖动时给发射器、小球赋予角度(仅预览,不改变发射角度)
				} else if (event.getAction() == MotionEvent.ACTION_MOVE
						|| event.getAction() == MotionEvent.ACTION_DOWN) {
					// Dragging outside the launcher sprite (432) only previews the aim. The local
					// radian and angle shadow the fields, so a drag never changes the direction
					// that onUpdate fires.
					if (Gbd.canvas.collideRectonSprite((int) event.getX(),
							(int) event.getY(), 1, 1, 1, 1, 432,
							CCLevelData.cShotPoint[mCurLevel][0],
							CCLevelData.cShotPoint[mCurLevel][1]) == false) {
						float radian = (float) Math.atan2(event.getX()
								- CCLevelData.cShotPoint[mCurLevel][0], event
								.getY()
								- CCLevelData.cShotPoint[mCurLevel][1]);
						float angle = 180 - (float) (180.0 * radian / Math.PI);
						cCLauncher.setLauncherAngle(angle);
						cCWaitingBall.setBallAngle(angle);
						// The waiting ball sits 50 px from the shot point along the aim. With
						// radian 0 it sits at (shotX, shotY + 50); with radian π/2 (touch to the
						// right) it sits at (shotX + 50, shotY).
						cCWaitingBall.setBallCoord(
								CCLevelData.cShotPoint[mCurLevel][0]
										+ (float) (50 * Math.sin(radian)),
								CCLevelData.cShotPoint[mCurLevel][1]
										+ (float) (50 * Math.cos(radian)));
						// The homochromy position follows the waiting ball during the preview.
						cCBallList.setHomochromyPos(cCWaitingBall.getBallX(),
								cCWaitingBall.getBallY());
					}
					// 抬起时检查是否触发小球交换或发射
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Releasing on the launcher swaps balls; releasing anywhere else aims and
					// fires.
					float x = event.getX();
					float y = event.getY();
					// 判断是否在人物发射区域
					if (Gbd.canvas.collideRectonSprite((int) x, (int) y, 1, 1,
							1, 1, 432,
							CCLevelData.cShotPoint[mCurLevel][0],
							CCLevelData.cShotPoint[mCurLevel][1])) {
						// 判断是否可以做交换动作
						if (cCLauncher.checkIsShotEnable() == true
								&& cCWaitingBall.checkIsShotEnable() == true
								&& cCBallList.checkIsShotEnable() == true
								&& cCWaitingBall.getBallColor() != 6
								&& cCWaitingBall.getBallColor() != 7
								&& cCWaitingBall.getBallColor() != 8) {
							// 设置了等待小球需要交换
							cCWaitingBall.setBallStatus(2);
							// Colours 6, 7 and 8 cannot be swapped. The ball list is told about
							// the swap only when the current and next colours differ.
							if (cCWaitingBall.getBallColor() != cCWaitingBall
									.getBallNextColor()) {
								cCBallList.setSwap();
							}
							if (CCStaticVar.gSoundFlag == 1) {
								Gbd.audio.playSound(1, 9);
							}
						}
						// 移动球的位置并发射
					} else {
						// atan2(dx, dy) measures from straight down. A touch directly above gives
						// π and an angle of 0; a touch to the right gives π/2 and an angle of 90.
						radian = (float) Math.atan2(x
								- CCLevelData.cShotPoint[mCurLevel][0], y
								- CCLevelData.cShotPoint[mCurLevel][1]);
						angle = 180 - (float) (180.0 * radian / Math.PI);
						cCLauncher.setLauncherAngle(angle);
						cCWaitingBall.setBallAngle(angle);
						// 转化计算X坐标，Y坐标
						x = CCLevelData.cShotPoint[mCurLevel][0]
								+ (float) (50 * Math.sin(radian));
						y = CCLevelData.cShotPoint[mCurLevel][1]
								+ (float) (50 * Math.cos(radian));
						cCWaitingBall.setBallCoord(x, y);
						cCBallList.setHomochromyPos(cCWaitingBall.getBallX(),
								cCWaitingBall.getBallY());
						// The shot is only requested here; the next onUpdate fires it if the
						// launcher, waiting ball and ball list all allow it.
						mIsShoot = true;
					}
				} else {
					// Other actions are not consumed.
					return false;
				}
			}
			return true;
		}
	}
}
