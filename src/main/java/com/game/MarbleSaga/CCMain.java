/*
 * Runs the game as a scene switcher. init builds shared buffers, every scene object and a 480x800
 * background picture, then enters the logo scene. Only one scene is current at a time: each frame
 * gives it a capped time step through onUpdate, and key and touch events go to it as well.
 * setGameCtrl changes scene and reinitializes the target, setGameCtrlNoInit changes scene and
 * keeps its state, and drawPicture replaces the shared background texture.
 */
package com.game.MarbleSaga;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.MarbleSaga.Game.CCGameScene;
import com.game.MarbleSaga.Game.CCMapPath;
import com.game.MarbleSaga.Game.CCObject;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.game.MarbleSaga.Game.CCStore;
import com.game.MarbleSaga.menu.CCHelp;
import com.game.MarbleSaga.menu.CCLevel;
import com.game.MarbleSaga.menu.CCLogoScene;
import com.game.MarbleSaga.menu.CCMenu;
import com.game.MarbleSaga.menu.CCStage;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.application.CCAndroidApplication;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.utils.CCTimer;

public class CCMain implements CCObject {
	private CCGameScene cCGameScene;
	private CCMenu cCMenu;
	private CCStage cCStage;
	private CCLevel cCLevel;
	public static CCStore cCStore;
	private CCHelp  cCHelp;
	/**
	 * Static, so the current scene id is shared across instances; the constructor resets it to
	 * LogoScene.
	 */
	private static int mGameCtrl;
	public static CCPicture   cPicture;
	
	public static final int LogoScene   = 0;
	public static final int MenuScene   = 1;
	public static final int StageScene  = 2;
	public static final int LevelScene  = 3;
	public static final int GameScene   = 4;
	public static final int HelpScene1  = 5;
	public static final int HelpScene2  = 6;

    /**
     * Scene that receives updates and input; it stays null until init calls setGameCtrl.
     */
    private CCObject mCurObj = null;
	private CCLogoScene cCLogoScene; 
	
	public CCMain() {
		mGameCtrl = LogoScene;
	}
	
	public void init() {
		CCStaticVar.creatBuffer();
		CCMapPath.creatBuff();
		
		cCLogoScene = new CCLogoScene();
		cCGameScene = new CCGameScene();
		cCMenu      = new CCMenu();
		cCStage     = new CCStage();
		cCLevel     = new CCLevel();
		cCStore     = new CCStore();
		cCHelp      = new CCHelp();
		
		// Shared background canvas; drawPicture paints into it and uploads it as texture 0.
		cPicture  = new CCPicture(480, 800,  CCPicture.Format.RGB888);
		
		cCStore.checkFileIsExist();
		// Must come after the scene constructions above, because entering a scene calls that
		// scene's init.
		setGameCtrl(LogoScene);
	    
	// Add new ball colors
	  CCStaticVar.gBallColorPool[6] = true;
	  CCStaticVar.gBallColorPool[7] = true;
	  CCStaticVar.gBallColorPool[8] = true;
	
	// Reset rate dialog 
	  CCStaticVar.gRateCancel = false;
	  CCStaticVar.mSoundCH    = 0;
	  CCStaticVar.gRateTime = System.currentTimeMillis();
	}

	public final void setGameCtrl ( int gameScene ) {
		mGameCtrl = gameScene;
		
		// An id outside these cases updates mGameCtrl but keeps the previous current scene. Both
		// help ids share cCHelp and pass 0 or 1 to its init.
		switch ( mGameCtrl ) {
			case LogoScene:
				cCLogoScene.init();
				mCurObj = cCLogoScene;
				break;
			case MenuScene:
				cCMenu.init();
				mCurObj = cCMenu;
				break;
			case StageScene:
				cCStage.init();
				mCurObj = cCStage;
				break;
			case LevelScene:
				cCLevel.init();
				mCurObj = cCLevel;
	    		break;
			case GameScene:
				cCGameScene.init();
				mCurObj = cCGameScene;
	    		break;
			case HelpScene1:
				cCHelp.init(0);
	    		mCurObj = cCHelp;
	    		break;
			case HelpScene2:
				cCHelp.init(1);
	    		mCurObj = cCHelp;
	    		break;
	    }	
	}

	public final void setGameCtrlNoInit ( int gameScene ) {
		mGameCtrl = gameScene;
		
		// Same mapping as setGameCtrl but without init, so the target scene resumes with the state
		// it already had.
		switch ( mGameCtrl ) {
			case LogoScene:
			    mCurObj = cCLogoScene;
				break;
			case MenuScene:
			    mCurObj = cCMenu;
				break;
			case StageScene:
			    mCurObj = cCStage;
				break;
			case LevelScene:
	    		mCurObj = cCLevel;
	    		break;
			case GameScene:
	    		mCurObj = cCGameScene;
	    		break;
			case HelpScene1:
	    		mCurObj = cCHelp;
	    		break;
			case HelpScene2:
	    		mCurObj = cCHelp;
	    		break;
	    }	
	}
	
	public static void drawPicture ( String fileName ) {
	    // Loads the file from the internal bg folder, copies it at full size to the top-left of
	    // cPicture, uploads the result to texture 0 and disposes the temporary picture.
	    CCPicture   picture  = new CCPicture(Gbd.files.internal("bg//" + fileName));
		    
	    cPicture.drawPicture(picture, 0, 0, 0, 0, picture.getWidth(), picture.getHeight());
	    Gbd.canvas.updateTexture(0, cPicture, 0, 0);
	    picture.dispose();
	}
	
	public int getGameCtrl () {
		return mGameCtrl;
	}
	
	public void onExit() {
		CCAndroidApplication app = Gbd.app;
        if (app != null) {
			app.onExit();
		}
	}
	
	public void onDrawFrame() {
		float deltatime = CCTimer.getDeltaTime();
		// The step is capped, so after a stall of 0.2 the scene advances by only 0.05.
		if (deltatime > 0.05f)
			deltatime = 0.05f;
		
		if (mCurObj != null) {
    		mCurObj.onUpdate(deltatime);
     	}	
	}
	
	public void onUpdate(float deltatime) {
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if ( mCurObj != null ) {
			return mCurObj.onKeyDown(keyCode, msg);
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if ( mCurObj != null ) {
			 // The scene's result is not passed back, so key-up and touch always report false.
			 mCurObj.onKeyUp(keyCode, msg);
	    }
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if ( mCurObj != null ) {
			 mCurObj.onTouchEvent(event);
	    }
		return false;
	}
}
