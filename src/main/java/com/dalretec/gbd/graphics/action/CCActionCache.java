/*
 * Plays a full-screen fade to or from black or white by drawing one app-sized texture layer, held
 * in a CCTextManager, with a changing alpha. init builds the layer and updateViewport builds the
 * camera, and both must run before drawing. startAction refills the texture when the fill colour
 * changes, sets the starting alpha and may pause CCTimer. update then steps the alpha each frame
 * until it reaches 0 or 1, stops the action, resumes the timer and fires the matching completion
 * listener. update and startAction lock on this instance, but onDraw does not.
 */
package com.dalretec.gbd.graphics.action;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.camera.OrthographicCamera;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.Color;
import com.dalretec.gbd.graphics.g2d.CCSpriteBatch;
import com.dalretec.gbd.graphics.g2d.CCTextManager;
import com.dalretec.gbd.graphics.texture.CCTexture;
import com.dalretec.gbd.utils.CCTimer;

public class CCActionCache extends CCAction {
	
	protected CCActionType mActionType;
	
	protected double mFadeSpeed;
	
	protected OrthographicCamera mCamera;
	
	protected Color mStartColor=new Color(1.0f,1.0f,1.0f,1.0f);
	/**
	 * Colour last filled into the texture; it starts as a half-grey value, so the first
	 * startAction's comparison against white or black is expected to fail and trigger a fill.
	 */
	protected Color mLastColor=new Color(0.5f,0.5f,0.5f,0.5f);
	
	/**
	 * 用同步数量类型
	 */
	protected int mSyncTimerType=0;
	
	
	/**
	 * 动作的图片纹理
	 */
	protected CCTextManager mText=null;
	
	/**
	 * 根据图片用时间刷新动作需要延迟的次数
	 */
	private int mRunDelay=0;

	/**
	 * 如果是true，则按照开始，结束，动画时间值刷新动作
	 */
	protected boolean mActionEnable=false;
	
	public CCActionCache() {
		// Default speed 1.5 gives mFadeSpeed = 1/1.5 ≈ 0.667, so a full fade spans 1.5 units of
		// dt.
		setFadeSpeed(1.5f);
	}
	

	public final void init()
	{
		if (mText==null) 
		{
			mText=new CCTextManager();
			mText.initText(1);
		}
		
		// The layer covers the whole app at one below the canvas's maximum Z depth and is cached
		// under canvas layer mCanvasLayerTotal*65536.
		mText.loadTextForAction(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), 
				Gbd.canvas.mZBufferDepthMax-1, Gbd.canvas.mCanvasLayerTotal*65536);
		
		// Loading makes the layer visible, so it is hidden again until startAction shows it.
		mText.setTextVisible(0, false);
		
	}
	
	/**
	 * 按照指定的视窗大小，刷新动作所占有的界面
	 * @param nViewWidth 显示宽度
	 * @param nViewHeight 显示高度
	 */
	public final void updateViewport(int nViewWidth,int nViewHeight)
	{
		
		if (mCamera==null) {
			mCamera=new OrthographicCamera(nViewWidth, nViewHeight);
		}
		else
		{
			mCamera.updateViewport(nViewWidth, nViewHeight);
		}
		
		// Centring the camera on half the view puts (0,0) at the bottom-left; integer division
		// truncates, so width 801 centres at 400.
		mCamera.position.set(nViewWidth / 2, nViewHeight / 2, 0);
	}
	
	
	/**
	 * 控制动作的绘制过程
	 * @param spriteBatch CCSpriteBatch
	 */
	public final void onDraw(CCSpriteBatch spriteBatch)
	{
		if (mText!=null&&isActionEnable())
		{
			if (mCamera!=null) {
				mCamera.update();
			}
			
			// mCamera is read here without the check above, so updateViewport must run before an
			// action is enabled.
			spriteBatch.getProjectionMatrix().set(mCamera.combined);
			spriteBatch.begin();
			mText.onDrawActionText(spriteBatch);
			spriteBatch.end();
		}
	}
	
	/**
	 * 当前的Action是否是播放状态
	 * @return 布尔值
	 */
	public final boolean isActionEnable()
	{
		return mActionEnable;
	}
	
	/**
	 *  更新动作Action的动画效果
	 *  @param dt 更新的时间值
	 */
	public final void update(float dt)
	{
		synchronized (this) {
			
			// startAction sets this to 2, so the first update only counts down and the alpha first
			// moves on the second update.
			if (mRunDelay>0) mRunDelay--;
		
		
			if (mActionEnable==false)
			{
				mText.setTextVisible(0, false);
			}
			else
			{
				boolean isOver=false;
				float temp=1.0f;
				
				if (mRunDelay==0) 
				{
					if (mActionType==CCActionType.FadeInFromBlack||mActionType==CCActionType.FadeInFromWhite)
					{
						// Fade in: alpha starts at 1 and falls, e.g. by 0.667*0.016 ≈ 0.0107 per
						// frame, and is clamped at 0.
						temp=(float)(mStartColor.a-mFadeSpeed*dt);
						if (temp<=0) 
						{
							temp=0;
							isOver=true;
						}
					}
					else if (mActionType==CCActionType.FadeOutToBlack||mActionType==CCActionType.FadeOutToWhite) 
					{
						temp=(float)(mStartColor.a+mFadeSpeed*dt);
						if (temp>=1) 
						{
							temp=1;
							isOver=true;
						}
					}
					mStartColor.a=temp;
				}
				
				mText.setTextColor(0, mStartColor.r, mStartColor.g, mStartColor.b, mStartColor.a);
				
				if (isOver)
				{
					mActionEnable=false;
					if (temp==0) 
					{
						mText.setTextVisible(0, false);
					}
					
					if (mSyncTimerType==0) 
					{
						CCTimer.onResume();
					}
					
					// Alpha 1 at the end means a fade-out finished, and 0 means a fade-in.
					if (mStartColor.a==1) 
					{
						callFadeoutCompletedListener();
					}
					else
					{
						callFadeinCompletedListener();
					}
				}
			}
		}
	}

	/**
	 * GL 表面重建后纹理重新载入为空白 (透明), 下次开始动作时重新填色
	 */
	public final void reload()
	{
		mLastColor=new Color();
	}

	/**
	 * 设置渐变的速度值
	 * @param speed
	 */
	public void setFadeSpeed(float speed)
	{
		// Larger values give slower fades: speed 3 gives 0.333 per unit of dt.
		this.mFadeSpeed=1.0f/speed;
	}
	
	/**
	 * 返回动作的同步类型
	 * @return 
	 */
	public final int getActionSyncTimerType()
	{
		return mSyncTimerType;
	}
	
	/**
	 * 开始设定的渐变动作
	 * @param actionType 动作类型
	 * @param timerType 如果为0则在动作期间暂停CCTimer计时器
	 */
	public void startAction(CCActionType actionType,int timerType)
	{
		synchronized (this) {
			
			mSyncTimerType=timerType;
			mRunDelay=2;
			
			mActionEnable=true;
			mActionType=actionType;
			
			boolean isWhite=false;
			
			/* 设置动作开始的颜色初始值 */
			if (mActionType==CCActionType.FadeInFromBlack)		mStartColor.set(0, 0, 0, 1);
			if (mActionType==CCActionType.FadeOutToBlack)		mStartColor.set(0, 0, 0, 0);
			if (mActionType==CCActionType.FadeInFromWhite)		{mStartColor.set(1, 1, 1, 1);isWhite=true;}
			if (mActionType==CCActionType.FadeOutToWhite)		{mStartColor.set(1, 1, 1, 0);isWhite=true;}
			
			boolean isUp=false;
			
			if (isWhite) 
			{
				// The texture is refilled only when the wanted colour differs from the last fill.
				if (mLastColor.equals(Color.WHITE)==false)
				{
					isUp=true;
					mLastColor=Color.WHITE;
				}
			}
			else
			{
				if (mLastColor.equals(Color.BLACK)==false)
				{
					isUp=true;
					mLastColor=Color.BLACK;
				}
			}
			
			if (isUp) 
			{
				CCTexture texture=mText.getTextTexture(0);
				CCPicture picture=new CCPicture(texture.getWidth(), texture.getHeight(), texture.getTextureData().getFormat());
				if (isWhite) 
					picture.setColor(Color.WHITE);
				else 
					picture.setColor(Color.BLACK);
				picture.fill();
				texture.draw(picture, 0, 0);
				picture.dispose();
			}
			
			/* 暂停CCTimer计时器 */
			if (mSyncTimerType==0) 
			{
				// Paired with CCTimer.onResume in update once the fade completes.
				CCTimer.onPause();
			}
			
			mText.setTextVisible(0, true);
		}
	}
	
	
	public void startAction(CCActionType actionType,int timerType,float fadespeed)
	{
		setFadeSpeed(fadespeed);
		startAction(actionType, timerType);
	}
		
}
