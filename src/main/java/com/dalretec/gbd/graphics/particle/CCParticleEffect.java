package com.dalretec.gbd.graphics.particle;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.Color;
import com.dalretec.gbd.graphics.g2d.CCSprite;
import com.dalretec.gbd.utils.CCPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CCParticleEffect {
	public final static int eParticleModeGravity = 0;
	public final static int eParticleModeRadius = 1;
	public final static int ePositionTypeFree = 0;
	public final static int ePositionTypeRelative = 1;
	public final static int ePositionTypeGrouped = 2;
	public static final int eParticleDurationInfinity = -1;
	public static final int eParticleStartSizeEqualToEndSize = -1;
	public static final int eParticleStartRadiusEqualToEndRadius = -1;
	
	/**
	 * Scratch cursors shared by the parse helpers and initWithFile. They hold no state between
	 * parses.
	 */
	private int					index1;
	private int					index2;
	public boolean				m_bIsBlendAdditive;
	public int					m_nSpriteFrame;
	public float				m_fEmissionRate;								///< Quantity of particles that are emitted per second.
	public boolean				m_bIsActive;
	public int					m_uTotalParticles;
	public int					m_uParticleCount;
	public float				m_fDuration;
	public CCPoint				m_tSourcePosition;
	public CCPoint				m_tPosition;
	public CCPoint				m_tPosVar;										///The variation of Position.
	public float				m_fLife;											///< Life of particles.
	public float				m_fLifeVar;										///< Variation of life.
	public float				m_fAngle;										///< Angle of each particle.
	public float				m_fAngleVar;
	public float				m_fStartSize;
	public float				m_fStartSizeVar;
	public float				m_fEndSize;										///< Size of the particles at the end of their life.
	public float				m_fEndSizeVar;									///< Variation of end size.
	public float				m_fStartSpin;									///< Starting spin of each particle.
	public float				m_fStartSpinVar;								///< Variation of the starting spin.
	public float				m_fEndSpin;										///< Ending spin of each particle.
	public float				m_fEndSpinVar;									///< Variation of the ending spin.
	public Color				m_tStartColor;									///< Starting color of each particle.
	public Color				m_tStartColorVar;								///< Variation of the starting color.
	public Color				m_tEndColor;									///< Ending color of each particle.
	public Color				m_tEndColorVar;									///< Variation of the ending color.
	public BlendFunc			m_tBlendFunc;
	
	public int					m_ePositionType;								///< Type of position. ePositionTypeFree, ePositionTypeGrouped or ePositionTypeRelative.
	public boolean				m_bIsAutoRemoveOnFinish;						///< Indicates whether or not the effect should be removed automatically when it finishes.
	public int					m_nEmitterMode;									///< eParticleModeGravity or eParticleModeRadius.
	/**
	 * ModeA is filled only in gravity mode and ModeB only in radius mode. Both objects always
	 * exist, so the getters never return null.
	 */
	public ModeA			modeA;											///< Mode A:Gravity + tangential accel + radial accel
	public ModeB			modeB;											///< Mode B: radius movement

	public float	m_fSpriteFrameW;
	public float	m_fSpriteFrameH;
	
	public CCParticleEffect(){
		m_tBlendFunc = new BlendFunc();
		// The default pair is ONE / ONE_MINUS_SRC_ALPHA, which matches neither branch of
		// setIsBlendAdditive.
		m_tBlendFunc.set(BlendFunc.C_BLEND_SRC, BlendFunc.C_BLEND_DST);
		m_bIsBlendAdditive = true;
		m_ePositionType = ePositionTypeFree;
		m_bIsAutoRemoveOnFinish = false;
		m_nEmitterMode = eParticleModeGravity;
		m_uParticleCount = 0;
		m_bIsActive = true;
		m_fDuration = 0.0f;
		m_tSourcePosition = new CCPoint();
		m_tPosition = new CCPoint();
		m_tPosVar = new CCPoint();
		m_tStartColor = new Color();
		m_tStartColorVar = new Color();
		m_tEndColor = new Color();
		m_tEndColorVar = new Color();
		m_fLife = 0.0f;
		m_fLifeVar = 0.0f;
		m_fAngle = 0.0f;
		m_fAngleVar = 0.0f;
		m_fStartSize = 0.0f;
		m_fStartSizeVar = 0.0f;
		m_fEndSize = 0.0f;
		m_fEndSizeVar = 0.0f;
		m_fStartSpin = 0.0f;
		m_fStartSpinVar = 0.0f;
		m_fEndSpin =0.0f;
		m_fEndSpinVar = 0.0f;
		m_fEmissionRate = 0.0f;
		m_uTotalParticles = 0;
		m_fSpriteFrameW = 0.0f;
		m_fSpriteFrameH = 0.0f;
		modeA = new ModeA();
		modeB = new ModeB();
	}

	/**
	 * BlendFunc is an inner class, so creating one requires an enclosing CCParticleEffect
	 * instance.
	 */
	public class BlendFunc {
		/** source blend function */
		public int src = C_BLEND_SRC;
		/** destination blend function */
		public int dst = C_BLEND_DST;

		public static final int	C_ZERO		= 0;
		public static final int	C_ONE		= 1;
		/**
		 * These values equal the OpenGL blend-factor constants GL_SRC_ALPHA and
		 * GL_ONE_MINUS_SRC_ALPHA, so src and dst can be passed straight to glBlendFunc.
		 */
		public static final int	C_SRC_ALPHA = 0x0302;
		public static final int	C_ONE_MINUS_SRC_ALPHA = 0x0303;
		public static final int	C_BLEND_SRC = C_ONE;
		public static final int	C_BLEND_DST = C_ONE_MINUS_SRC_ALPHA;

		public void set(int src, int dst) {
			this.src = src;
			this.dst = dst;
		}

		public void set(BlendFunc blen) {
			this.src = blen.src;
			this.dst = blen.dst;
		}
	}
	
	class ModeA {
		/** Gravity value.Only available in 'Gravity' mode. */
		CCPoint gravity = new CCPoint();
		/** speed of each particle. Only available in 'Gravity' mode. */
		float speed;
		/** speed variance of each particle. Only available in 'Gravity' mode. */
		float speedVar;
		/** tangential acceleration of each particle. Only available in 'Gravity' mode. */
		float tangentialAccel;
		/** tangential acceleration variance of each particle. Only available in 'Gravity' mode. */
		float tangentialAccelVar;
		/** radial acceleration of each particle. Only available in 'Gravity' mode. */
		float radialAccel;
		/** radial acceleration variance of each particle. Only available in 'Gravity' mode. */
		float radialAccelVar;
	}
	class ModeB{
		/** The starting radius of the particles. Only available in 'Radius' mode. */
		float startRadius;
		/** Variance of the starting radius. Only available in 'Radius' mode. */
		float startRadiusVar;
		/** The ending radius of the particles. Only available in 'Radius' mode. */
		float endRadius;
		/** Variance of the ending radius. Only available in 'Radius' mode. */
		float endRadiusVar;
		/** The speed the particles will rotate. Only available in 'Radius' mode. */
		float rotatePerSecond;
		/** Variance of the rotatePerSecond. Only available in 'Radius' mode. */
		float rotatePerSecondVar;
	}
	
	/**
	 * Additive uses SRC_ALPHA / ONE, so overlapping particles brighten. Otherwise SRC_ALPHA /
	 * ONE_MINUS_SRC_ALPHA gives ordinary alpha blending. The flag and the function are updated
	 * together only here.
	 */
	public void setIsBlendAdditive(boolean value) {
		m_bIsBlendAdditive = value;
		if (value) {
			m_tBlendFunc.src = BlendFunc.C_SRC_ALPHA;
			m_tBlendFunc.dst = BlendFunc.C_ONE;
		} else {
			m_tBlendFunc.src = BlendFunc.C_SRC_ALPHA;
			m_tBlendFunc.dst = BlendFunc.C_ONE_MINUS_SRC_ALPHA;
		}
	}

	/**
	 * The result is derived from m_tBlendFunc, not from m_bIsBlendAdditive. With the constructor
	 * defaults (ONE, ONE_MINUS_SRC_ALPHA) this returns false even though the flag starts true.
	 */
	public boolean getIsBlendAdditive() {
		return (m_tBlendFunc.src == BlendFunc.C_SRC_ALPHA && m_tBlendFunc.dst == BlendFunc.C_ONE);
	}

	public void setTangentialAccel(float t) {
		modeA.tangentialAccel = t;
	}
	public float getTangentialAccel() {
		return modeA.tangentialAccel;
	}
	public void setTangentialAccelVar(float t) {
		modeA.tangentialAccelVar = t;
	}
	public float getTangentialAccelVar() {
		return modeA.tangentialAccelVar;
	}
	public void setRadialAccel(float t) {
		modeA.radialAccel = t;
	}
	public float getRadialAccel() {
		return modeA.radialAccel;
	}
	public void setRadialAccelVar(float t) {
		modeA.radialAccelVar = t;
	}
	public float getRadialAccelVar() {
		return modeA.radialAccelVar;
	}
	/**
	 * This stores the caller's object, not a copy. Later calls to setGravity(x, y) mutate that
	 * shared point.
	 */
	public void setGravity(CCPoint g) {
		modeA.gravity = g;
	}
	public void setGravity(float x, float y) {
		modeA.gravity.x = x;
		modeA.gravity.y = y;
	}
	/**
	 * Returns the live point, so changes made by the caller affect the effect directly.
	 */
	public CCPoint getGravity() {
		return modeA.gravity;
	}
	public void setSpeed(float speed) {
		modeA.speed = speed;
	}
	public float getSpeed() {
		return modeA.speed;
	}
	public void setSpeedVar(float speedVar) {
		modeA.speedVar = speedVar;
	}

	public float getSpeedVar() {
		return modeA.speedVar;
	}

	// mode B
	/** Starting radius of the particles.
	 Only available in 'Radius' mode.
	 */

	public void setStartRadius(float startRadius) {
		modeB.startRadius = startRadius;
	}
	public float getStartRadius() {
		return modeB.startRadius;
	}
	/** Variance of the starting radius.
	 Only available in 'Radius' mode.
	 */
	public void setStartRadiusVar(float radiusVar) {
		modeB.startRadiusVar = radiusVar;
	}
	public float getStartRadiusVar() {
		return modeB.startRadiusVar;
	}
	/** Ending radius of the particles.
	 Only available in 'Radius' mode.
	 */
	public void setEndRadius(float endRadius) {
		modeB.endRadius = endRadius;
	}
	public float getEndRadius() {
		return modeB.endRadius;
	}
	/** Variance of the ending radius.
	 Only available in 'Radius' mode.
	 */
	public void setEndRadiusVar(float radius) {
		modeB.endRadiusVar = radius;
	}
	public float getEndRadiusVar() {
		return modeB.endRadiusVar;
	}
	/** Rotation of the particles per second.
	 Only available in 'Radius' mode.
	 */
	public void setRotatePerSecond(float degrees) {
		modeB.rotatePerSecond = degrees;
	}
	public float getRotatePerSecond() {
		return modeB.rotatePerSecond;
	}
	/** Variance of the rotation per second.
	 Only available in 'Radius' mode.
	 */
	public void setRotatePerSecondVar(float degrees) {
		modeB.rotatePerSecondVar = degrees;
	}

	public float getRotatePerSecondVar() {
		return modeB.rotatePerSecondVar;
	}

	public boolean getIsActive() {
		return m_bIsActive;
	}

	/** quantity of particles being simulated at the moment */
	public int getParticleCount() {
		return m_uParticleCount;
	}
	/** How many seconds the emitter will run. */
	public float getDuration() {
		return m_fDuration;
	}
	
	public void setDuration(float duration) {
		m_fDuration = duration;
	}
	/** Sourceposition of the emitter. */
	public CCPoint getSourcePosition() {
		return m_tSourcePosition;
	}
	
	/**
	 * This stores the reference. The same sharing applies to the other object setters here
	 * (position, variance, colors, blend function).
	 */
	public void setSourcePosition(CCPoint sourcePosition) {
		m_tSourcePosition = sourcePosition;
	}
	
	/** Sourceposition of the emitter. */
	public void setSourcePosition(float x, float y) {
		m_tSourcePosition.x = x;
		m_tSourcePosition.y = y;
	}
	
	/** Position variance of the emitter. */
	public CCPoint getPosVar() {
		return m_tPosVar;
	}
	
	public void setPosVar(CCPoint posVar) {
		m_tPosVar = posVar;
	}
	/** life, and life variation of each particle */
	public float getLife() {
		return m_fLife;
	}
	
	public void setLife(float life) {
		m_fLife = life;
	}
	
	/** life, and life variation of each particle */
	public float getLifeVar() {
		return m_fLifeVar;
	}
	
	public void setLifeVar(float lifeVar) {
		m_fLifeVar = lifeVar;
	}
	/** angle and angle variation of each particle */
	public float getAngle() {
		return m_fAngle;
	}
	
	public void setAngle(float angle) {
		m_fAngle = angle;
	}
	
	/** angle and angle variation of each particle */
	public float getAngleVar() {
		return m_fAngleVar;
	}
	
	public void setAngleVar(float angleVar) {
		m_fAngleVar = angleVar;
	}
	/** Size of the particles. */
	public float getStartSize() {
		return m_fStartSize;
	}
	
	public void setStartSize(float startSize) {
		m_fStartSize = startSize;
	}
	/** Size variance of the particles.. */
	public float getStartSizeVar() {
		return m_fStartSizeVar;
	}
	
	public void setStartSizeVar(float sizeVar) {
		m_fStartSizeVar = sizeVar;
	}
	/** End size of the particles. */
	public float getEndSize() {
		return m_fEndSize;
	}
	
	public void setEndSize(float endSize) {
		m_fEndSize = endSize;
	}
	/** End size variance of the particles. */
	public float getEndSizeVar() {
		return m_fEndSizeVar;
	}
	
	public void setEndSizeVar(float sizeVar) {
		m_fEndSizeVar = sizeVar;
	}
	/** Start color of the particles. */
	public Color getStartColor() {
		return m_tStartColor;
	}
	
	public void setStartColor(Color color) {
		m_tStartColor = color;
	}
	/** Start color variation of the particles. */
	public Color getStartColorVar() {
		return m_tStartColorVar;
	}
	public void setStartColorVar(Color color) {
		m_tStartColorVar = color;
	}
	/** End color and end color variation of the particles. */
	public Color getEndColor() {
		return m_tEndColor;
	}
	
	public void setEndColor(Color color) {
		m_tEndColor = color;
	}
	/** End color and end color variation of the particles. */
	public Color getEndColorVar() {
		return m_tEndColorVar;
	}
	
	public void setEndColorVar(Color color) {
		m_tEndColorVar = color;
	}
	/** Initial spin of each particle. */
	public float getStartSpin() {
		return m_fStartSpin;
	}
	
	public void setStartSpin(float angle) {
		m_fStartSpin = angle;
	}
	/** Variance of the initial spin of each particle. */
	public float getStartSpinVar() {
		return m_fStartSpinVar;
	}
	
	public void setStartSpinVar(float spinVar) {
		m_fStartSpinVar = spinVar;
	}
	/** End spin of each particle. */
	public float getEndSpin() {
		return m_fEndSpin;
	}
	
	public void setEndSpin(float endSpin) {
		m_fEndSpin = endSpin;
	}
	/** Variance of the end spin of each particle. */
	public float getEndSpinVar() {
		return m_fEndSpinVar;
	}
	
	public void setEndSpinVar(float endSpinVar) {
		m_fEndSpinVar = endSpinVar;
	}
	/** Emission rate of the particles. */
	public float getEmissionRate() {
		return m_fEmissionRate;
	}
	
	public void setEmissionRate(float rate) {
		m_fEmissionRate = rate;
	}
	/** maximum particles of the system */
	public int getTotalParticles() {
		return m_uTotalParticles;
	}
	
	public void setTotalParticles(int totalParticles) {
		m_uTotalParticles = totalParticles;
	}

	public BlendFunc getBlendFunc() {
		return m_tBlendFunc;
	}
	
	public void setBlendFunc(BlendFunc func) {
		m_tBlendFunc = func;
	}

	public int getPositionType() {
		return m_ePositionType;
	}

	public void setPositionType(int type) {
		m_ePositionType = type;
	}
	
	public boolean getIsAutoRemoveOnFinish() {
		return m_bIsAutoRemoveOnFinish;
	}

	public void setIsAutoRemoveOnFinish(boolean isAuto) {
		m_bIsAutoRemoveOnFinish = isAuto;
	}

	public int getEmitterMode() {
		return m_nEmitterMode;
	}

	/** Switch between different kind of emitter modes:
	 - eParticleModeGravity: uses gravity, speed, radial and tangential acceleration
	 - eParticleModeRadius: uses radius movement + rotation
	 */
	public void setEmitterMode(int mode) {
		m_nEmitterMode = mode;
	}

	public void setPosition(CCPoint pos) {
		m_tPosition = pos;
	}

	public void setPosition(float x, float y) {
		m_tPosition.x = x;
		m_tPosition.y = y;
	}

	public CCPoint getPosition()  {
		return m_tPosition;
	}

	public int getSpriteFrame() {
		return m_nSpriteFrame;
	}

	/**
	 * The frame size is the larger of the sprite size and its summed hit extents. For example,
	 * width 16 with xHitL 10 and xHitR 10 gives 20. If no sprite exists, the frame index is still
	 * stored and the sizes keep their previous values.
	 */
	public void setSprite(int spriteFrame) {
		m_nSpriteFrame = spriteFrame;
		CCSprite sprite = Gbd.canvas.getSprite(spriteFrame);
		if (sprite != null) {
			int wid = sprite.getXHitL() + sprite.getXHitR();
			int hei = sprite.getYHitD() + sprite.getYHitU();
			m_fSpriteFrameW = sprite.getWidth();
			m_fSpriteFrameH = sprite.getHeight();
			if (m_fSpriteFrameW < wid) {
				m_fSpriteFrameW = wid;
			}
			if (m_fSpriteFrameH < hei) {
				m_fSpriteFrameH = hei;
			}
		}
	}

	// The parse helpers return the text inside the first tag pair and leave index2 just past the closing tag.
	private String parseKeywordArguments(String leftStr) {
		String retStr;
		index1 = leftStr.indexOf("<key>") + "<key>".length();
		index2 = leftStr.indexOf("</key>");
		retStr = leftStr.substring(index1, index2);
		index2 += "</key>".length();
		return retStr;
	}
	/**
	 * The tag search runs over the whole remaining text. If a value uses a different tag type, the
	 * next matching tag further on is read instead, and index2 skips everything in between.
	 */
	private float parseFloatArguments(String leftStr) {
		String retStr;
		index1 = leftStr.indexOf("<real>") + "<real>".length();
		index2 = leftStr.indexOf("</real>");
		retStr = leftStr.substring(index1, index2);
		index2 += "</real>".length();
		return (float)Double.parseDouble(retStr);
	}
	private int parseIntegerArguments(String leftStr) {
		String retStr;
		index1 = leftStr.indexOf("<integer>") + "<integer>".length();
		index2 = leftStr.indexOf("</integer>");
		retStr = leftStr.substring(index1, index2);
		index2 += "</integer>".length();
		return Integer.parseInt(retStr);
	}

	public void parseInfoArguments(String dectInfo) {
		String leftStr = dectInfo;
		// Each pass consumes one key and, when recognised, its value. The loop ends when no key is
		// left, or when textureImageData is reached.
		while (leftStr.contains("<key>")) {
			String leftInfo = parseKeywordArguments(leftStr);
			leftStr = leftStr.substring(index2, leftStr.length());
			if (leftInfo.contentEquals("angle")) {
				m_fAngle = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("angleVariance")){
				m_fAngleVar = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("blendAdditive")){
				// This sets only the flag. m_tBlendFunc is left as read from blendFuncSource and
				// blendFuncDestination, so getIsBlendAdditive may disagree with m_bIsBlendAdditive
				// after loading.
				m_bIsBlendAdditive = (parseFloatArguments(leftStr) != 0);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("blendFuncSource")){
				m_tBlendFunc.src = parseIntegerArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("blendFuncDestination")){
				m_tBlendFunc.dst = parseIntegerArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorRed")){
				m_tStartColor.r = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorGreen")){
				m_tStartColor.g = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorBlue")){
				m_tStartColor.b = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorAlpha")){
				m_tStartColor.a = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorVarianceRed")){
				m_tStartColorVar.r = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorVarianceGreen")){
				m_tStartColorVar.g = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorVarianceBlue")){
				m_tStartColorVar.b = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startColorVarianceAlpha")){
				m_tStartColorVar.a = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorRed")){
				m_tEndColor.r = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorGreen")){
				m_tEndColor.g = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorBlue")){
				m_tEndColor.b = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorAlpha")){
				m_tEndColor.a = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorVarianceRed")){
				m_tEndColorVar.r = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorVarianceGreen")){
				m_tEndColorVar.g = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorVarianceBlue")){
				m_tEndColorVar.b = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishColorVarianceAlpha")){
				m_tEndColorVar.a = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startParticleSize")){
				m_fStartSize = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("startParticleSizeVariance")){
				m_fStartSizeVar = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishParticleSize")){
				m_fEndSize = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("finishParticleSizeVariance")){
				m_fEndSizeVar = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("sourcePositionx")){
				// sourcePosition keys fill m_tPosition, not m_tSourcePosition.
				m_tPosition.x = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("sourcePositiony")){
				m_tPosition.y = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("sourcePositionVariancex")){
				m_tPosVar.x = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("sourcePositionVariancey")){
				m_tPosVar.y = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("rotationStart")){
				m_fStartSpin = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("rotationStartVariance")){
				m_fStartSpinVar = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("rotationEnd")){
				m_fEndSpin = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("rotationEndVariance")){
				m_fEndSpinVar = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("emitterType")){
				// emitterType is read from a real tag and truncated: 0 selects gravity, 1 selects
				// radius.
				m_nEmitterMode = (int)parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("positionType")){
				m_ePositionType = parseIntegerArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (m_nEmitterMode == eParticleModeGravity){
				if (leftInfo.contentEquals("gravityx")){
					modeA.gravity.x = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("gravityy")){
					// Gravity y, speed and speedVar are stored negated: a file value of 300
					// becomes -300. gravityx is kept as is.
					modeA.gravity.y = -parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("speed")){
					// The speed is stored negated, the same as gravity y.
					modeA.speed = -parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("speedVariance")){
					modeA.speedVar = -parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("radialAcceleration")){
					modeA.radialAccel = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("radialAccelVariance")){
					modeA.radialAccelVar = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("tangentialAcceleration")){
					modeA.tangentialAccel = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("tangentialAccelVariance")){
					modeA.tangentialAccelVar = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				}
			} else if (m_nEmitterMode == eParticleModeRadius)  {
				if (leftInfo.contentEquals("maxRadius")){
					// maxRadius maps to the starting radius and minRadius to the ending radius.
					modeB.startRadius = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("maxRadiusVariance")){
					modeB.startRadiusVar = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("minRadius")){
					modeB.endRadius = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
					// The file supplies no ending-radius variance, so reading minRadius always
					// resets it to 0.
					modeB.endRadiusVar = 0;
				} else if (leftInfo.contentEquals("rotatePerSecond")){
					modeB.rotatePerSecond = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				} else if (leftInfo.contentEquals("rotatePerSecondVariance")){
					modeB.rotatePerSecondVar = parseFloatArguments(leftStr);
					leftStr = leftStr.substring(index2, leftStr.length());
				}
			}
			// This second chain is tested for every key, including ones the first chain has
			// already consumed. Keys matched nowhere leave their value in leftStr, and the next
			// key search skips past that value.
			if (leftInfo.contentEquals("particleLifespan")){
				m_fLife = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("particleLifespanVariance")){
				m_fLifeVar = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("maxParticles")){
				// maxParticles is read from a real tag and truncated toward zero, so 99.9 becomes
				// 99.
				m_uTotalParticles = (int) parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("duration")){
				m_fDuration = parseFloatArguments(leftStr);
				leftStr = leftStr.substring(index2, leftStr.length());
			} else if (leftInfo.contentEquals("textureImageData")){
				leftStr = "";				
			}
		}
		// Emission rate is derived so the full particle pool is used over one lifetime:
		// maxParticles 100 with particleLifespan 2 gives 50 particles per second. The division is
		// in float, so a life of 0 yields Infinity rather than throwing.
		m_fEmissionRate = m_uTotalParticles/m_fLife;
	}

	/**
	 * Returns false when the file is empty or neither dict tag is found. The whole stream is read
	 * into the buffer.
	 */
	public boolean initWithFile(FileHandle plistFile, int spriteFrame) {
		boolean				bRet = false;
		InputStream inputStream = plistFile.read();
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] temp = new byte[4096];
			for (int readLen; (readLen = inputStream.read(temp)) != -1;)
				output.write(temp, 0, readLen);
			int nBufSize = output.size();
			if (nBufSize > 0) {
				byte[] pBuffer = output.toByteArray();

				// Bytes are decoded with the platform default charset.
				String strResult = new String(pBuffer);

				index1 = strResult.indexOf("<dict>");
				index2 = strResult.indexOf("</dict>");
				if (index1 == index2 && index1 == -1) {
					return bRet;
				}

				// The sprite size is set before parsing, so it is in place even if parsing later
				// throws.
				setSprite(spriteFrame);

				// The slice keeps the opening "<dict>" and stops before the first "</dict>". Key
				// searches start from there.
				String strLeft = strResult.substring(index1, index2);
				parseInfoArguments(strLeft);

				bRet = true;
				pBuffer = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return bRet;
	}
}
