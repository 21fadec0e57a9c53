/*
 * Runs a pooled 2D particle emitter: it samples each new particle from the emitter settings, moves
 * and fades the live ones each frame, and draws them through a sprite batch.
 * initWithTotalParticles allocates a fixed pool of particles and an equal number of sprite
 * records. addParticle takes a free pool slot, one whose life is zero, and moves it into the live
 * list. update emits at the emission rate, advances each live particle in gravity or radius mode,
 * drops dead ones and writes one sprite record per survivor. draw renders the records the last
 * update wrote, so it must follow update in each frame.
 */
package com.dalretec.gbd.graphics.particle;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.Color;
import com.dalretec.gbd.graphics.g2d.CCCanvas;
import com.dalretec.gbd.graphics.g2d.CCSprite;
import com.dalretec.gbd.graphics.g2d.CCSpriteBatch;
import com.dalretec.gbd.graphics.g2d.CCSpriteData;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.utils.Array;
import com.dalretec.gbd.utils.CCPoint;

public class CCParticleBase extends CCParticleEffect{

	/**
	 * One render record per pool slot. update rewrites them from index 0 each frame, and
	 * m_nSpriteDataIdx counts how many are valid.
	 */
	private CCSpriteData[] mSpriteData;
	/**
	 * Scratch objects reused by initParticle and update so that per-particle work allocates
	 * nothing. Their values are overwritten on every use and carry nothing between calls.
	 */
	Color start = new Color();
	Color end = new Color();
	CCPoint v = new CCPoint();
	CCPoint newPos = new CCPoint();
	CCPoint tmp = new CCPoint();
	CCPoint radial  = new CCPoint();
	CCPoint tangential  = new CCPoint();
	CCPoint currentPosition  = new CCPoint();
	
	/**
	 * Leaves the pool and sprite records null, so initWithTotalParticles must run before
	 * addParticle, update or draw. A scale factor of 1 leaves positions and sizes unscaled.
	 */
	public CCParticleBase()
	{
		mSpriteData = null;
		m_pParticles = null;
		m_bIsActive  = false;
		m_uParticleCount     = 0;
		m_fElapsed         = 0.0f;
		m_fEmitCounter     = 0.0f;
		m_uParticleIdx     = 0;
		m_fDuration        = 0.0f;
		m_nSpriteDataIdx    = 0;
		m_nDepth           = 0;
		m_fScaleFactor     = 1.0f;
	}
	
	/**
	 * Per-particle state: the attributes below plus one record per emitter mode. update reads only
	 * the record that matches the emitter mode. As a non-static inner class, it needs an enclosing
	 * CCParticleBase.
	 */
	public class SParticle
	{
		// Config
		public class ModeA
		{
			public float              radialAccel;		// Radial acceleration
			public float              tangentialAccel;		// Tangential acceleration
			public CCPoint              dir = new CCPoint();	// Direction scaled by speed
		}
		
		public class ModeB
		{
			public float   angle;				// Angle of the particle from the source position
			public float radius;				// Distance of the particle from the source position
			public float degreesPerSecond;		// Angle rotated per second, in radians
			public float deltaRadius;				// Amount the radius increases or decreases per second
		}

		// Attribute
		boolean   isVisible             = true;
		/**
		 * Offset from the emitter in scaled units. update combines it with the emitter or spawn
		 * position to get the draw position.
		 */
		CCPoint    pos                  = new CCPoint();
		/**
		 * Stays zero for free particles. For relative ones it holds the scaled emitter position at
		 * spawn.
		 */
		CCPoint    startPos				= new CCPoint();
		Color        color                = new Color(1, 1, 1, 1);		// Color of the particle
		Color        deltaColor           = new Color(1, 1, 1, 1);		// How fast the colors are changing
		float          size                 = 0;		// Particle size
		float          deltaSize            = 0;		// How fast the size is changing
		float          rotation             = 0;		// Radial rotation
		float          deltaRotation        = 0;		// How fast the rotation is changing
		/**
		 * Zero marks a free pool slot. addParticle reuses only slots whose life is exactly 0, and
		 * update writes 0 back when a particle dies.
		 */
		float          timeToLive           = 0;		// Remaining life time
		int           depth                = 0;		// Draw Depth
		
		ModeA			modeA = new ModeA();
		ModeB			modeB = new ModeB();
		
		SParticle()
		{
			modeA.radialAccel     = 0;
			modeA.tangentialAccel = 0;			
			modeB.angle      = 0;
			modeB.degreesPerSecond = 0;
			modeB.deltaRadius  = 0;
			modeB.radius    = 0;
		}
		
		/**
		 * Takes over rhs's attribute fields and the scalar values of both of its mode records.
		 */
		public void set(SParticle rhs)
		{
			isVisible = rhs.isVisible;
			pos = rhs.pos;
			startPos = rhs.startPos;
			color = rhs.color;
			deltaColor = rhs.deltaColor;
		    size = rhs.size;
		    deltaSize = rhs.deltaSize;
		    rotation = rhs.rotation;
		    deltaRotation = rhs.deltaRotation;
		    timeToLive = rhs.timeToLive;
		    depth = rhs.depth;
		    modeA.radialAccel = rhs.modeA.radialAccel;
		    modeA.tangentialAccel = rhs.modeA.tangentialAccel;
		    modeB.angle = rhs.modeB.angle;
		    modeB.degreesPerSecond = rhs.modeB.degreesPerSecond;
		    modeB.deltaRadius = rhs.modeB.deltaRadius;
		    modeB.radius = rhs.modeB.radius;
		}
	}
	
	/**
	 * Gives the random factor that scales every variance setting. For example, life 2 with lifeVar
	 * 0.5 yields a life between 1.5 and 2.5.
	 */
	private float CRANDOM_MINUS1_1(){
		return MathUtils.random(-1f, 1f);
	}
	
	/**
	 * 180 degrees gives pi and 90 gives about 1.5708.
	 */
	private float C_DEGREES_TO_RADIANS(float degrees) {
		return (degrees) * (float)(Math.PI / 180);
	}
	
	/**
	 * Swaps reversed bounds first, so clampf(1.5, 1, 0) gives 1, the same as clampf(1.5, 0, 1). A
	 * value inside the bounds is returned unchanged.
	 */
	private float clampf(float value, float min_inclusive, float max_inclusive){
		if (min_inclusive > max_inclusive) {
			float temp = min_inclusive;
			min_inclusive = max_inclusive;
			max_inclusive = temp;
		}
		return value < min_inclusive ? min_inclusive : value < max_inclusive ? value : max_inclusive;
	}
	
	/**
	 * Positions, sizes, speeds, accelerations and radii are all multiplied by this value.
	 */
	private float C_CONTENT_SCALE_FACTOR(){
		return m_fScaleFactor;
	}
	
	public void setScaleFactor(float scaleFactor){
		m_fScaleFactor = scaleFactor;
	}
	
	/**
	 * Squared length as the dot product with itself, so (3,4) gives 25.
	 */
	private float ccpLengthSQ(CCPoint v ){ 
		return ccpDot(v, v);   
	}
	
	private float ccpDot(CCPoint v1, CCPoint v2){
		return v1.x*v2.x + v1.y*v2.y;
	}
	
	/**
	 * (3,4) gives 5.
	 */
	private float ccpLength(CCPoint v ){ 
		return (float) Math.sqrt(ccpLengthSQ(v));   
	}
	
	/**
	 * Scales the given point in place and returns that same object, so (3,4) becomes (0.6,0.8).
	 * update calls it only on a nonzero position.
	 */
	private CCPoint ccpNormalize(CCPoint v) { 
		CCPoint p = v;
		float temp = 1.0f / ccpLength(v);
		p.x *= temp;
		p.y *= temp;
		return p;   
	}
	
	/**
	 * Seconds of emission so far. Emission stops once this passes a finite duration.
	 */
	private float m_fElapsed;
	/**
	 * Time accumulated toward the next emission. Each emitted particle spends one emission
	 * interval.
	 */
	private float m_fEmitCounter;
	/**
	 * Loop index shared as a field by stopSystem, resetSystem and update.
	 */
	private int m_uParticleIdx;
	/**
	 * Pool capacity, fixed by initWithTotalParticles.
	 */
	private int m_nTotalParticleCount;
	/**
	 * Holds only live particles. Its entries are the same objects as the pool array's.
	 */
	private Array<SParticle> m_pParticlesList;
	private SParticle[]            m_pParticles;
	/**
	 * Number of sprite records written by the last update. draw reads this many.
	 */
	private int					   m_nSpriteDataIdx;
	private float					m_fScaleFactor;
	
	public int getDepth() {
		return m_nDepth;
	}
	
	public void setDepth(int depth) {
		m_nDepth = depth;
	}
	
	/**
	 * Depth given to new particles and their records. draw skips an active system whose depth
	 * differs from the requested one.
	 */
	private int				m_nDepth;
	
	/**
	 * Delegates to the two-argument initWithFile and sets the depth only when that succeeds.
	 */
	public boolean initWithFile(FileHandle dir, int spriteId, int depth) {
		if(!initWithFile(dir, spriteId)) return false;
		
		setDepth(depth);
		return true;
	}

	/**
	 * Allocates numberOfParticles pool slots, the same number of sprite records, and a live list
	 * with that capacity, replacing any earlier ones. It also resets the system to inactive, free
	 * positioning and gravity mode, and always returns true.
	 */
	public boolean initWithTotalParticles(int numberOfParticles) {
		m_uTotalParticles = numberOfParticles;
		
		m_pParticles       = null;
        m_nTotalParticleCount    = m_uTotalParticles;
        
        m_pParticles       = new SParticle[m_nTotalParticleCount];
        
        for(int i=0; i<m_pParticles.length; i++)
        	m_pParticles[i] = new SParticle();
        
        mSpriteData = new CCSpriteData[m_nTotalParticleCount];
        
        for(int i=0; i<mSpriteData.length; i++)
        	mSpriteData[i] = new CCSpriteData();
        
        m_pParticlesList = new Array<SParticle>(m_nTotalParticleCount);
        
		m_bIsActive = false;

		// draw uses this blend pair when additive blending is off: source factor one, destination
		// one minus source alpha.
		m_tBlendFunc.src = BlendFunc.C_ONE;
		m_tBlendFunc.dst = BlendFunc.C_ONE_MINUS_SRC_ALPHA;
                
        m_ePositionType = ePositionTypeFree;
        m_nEmitterMode = eParticleModeGravity;
        
        m_bIsAutoRemoveOnFinish = false;
		
		return true;
	}
	
	/**
	 * Full when the live count reaches either the pool capacity or the configured total.
	 * initParticle(CCParticleEffect) can change the configured total after the pool is sized, so
	 * both are checked.
	 */
	public boolean isFull() {
		return (m_uParticleCount >= m_nTotalParticleCount) || (m_uParticleCount == m_uTotalParticles);
	}

	/**
	 * Takes the first slot with zero life. Returns true only when a particle joined the live list,
	 * and false when the system is full, no slot is free, or the sampled life came out zero.
	 */
	public boolean addParticle() {
		if ( isFull() )
			return false;
		
		boolean result = false;
		
		for(int i=0; i<m_pParticles.length; i++)
		{
			if(m_pParticles[i].timeToLive == 0)
			{
				SParticle srcParticle = m_pParticles[i];
				
                // Samples all values into the pool slot in place.
                initParticle(srcParticle, m_nDepth);
				// A particle born with no life stays a free slot of the pool.
				if(srcParticle.timeToLive == 0)
					break;
							
				m_pParticlesList.add(m_pParticles[i]);
				m_uParticleCount++;
				result = true;
				break;
			}    		
		}
				
        return result;
	}

	/**
	 * Samples each value as base plus variance times a random factor, and turns each end value
	 * into a per-second delta by dividing the difference by the life. For example, life 2 with
	 * start alpha 1 and end alpha 0 gives deltaColor.a = -0.5, so alpha reaches 0 as life runs
	 * out. It also sets the emitter's own depth.
	 */
	public SParticle initParticle(SParticle particle, int depth) {
		setDepth(depth);
		
		// particle info
		particle.depth = depth;
		
		// timeToLive, no negative life
	    particle.timeToLive = this.m_fLife + this.m_fLifeVar * CRANDOM_MINUS1_1();
	    // A negative sample clamps to zero, which addParticle treats as no particle.
	    particle.timeToLive = Math.max(0f, particle.timeToLive);
	
	    // position
	    particle.pos.x = this.m_tSourcePosition .x + this.m_tPosVar.x * CRANDOM_MINUS1_1();
	    // Scaling is applied after the variance is added.
	    particle.pos.x *= C_CONTENT_SCALE_FACTOR();
	    particle.pos.y = this.m_tSourcePosition.y + this.m_tPosVar.y * CRANDOM_MINUS1_1();
	    particle.pos.y *= C_CONTENT_SCALE_FACTOR();
	    
	    // Color
	    start.r = clampf(this.m_tStartColor.r + this.m_tStartColorVar.r * CRANDOM_MINUS1_1(), 0, 1);
	    start.g = clampf(this.m_tStartColor.g + this.m_tStartColorVar.g * CRANDOM_MINUS1_1(), 0, 1);
	    start.b = clampf(this.m_tStartColor.b + this.m_tStartColorVar.b * CRANDOM_MINUS1_1(), 0, 1);
	    start.a = clampf(this.m_tStartColor.a + this.m_tStartColorVar.a * CRANDOM_MINUS1_1(), 0, 1);
	    
	    end.r = clampf(this.m_tEndColor.r + this.m_tEndColorVar.r * CRANDOM_MINUS1_1(), 0, 1);
	    end.g = clampf(this.m_tEndColor.g + this.m_tEndColorVar.g * CRANDOM_MINUS1_1(), 0, 1);
	    end.b = clampf(this.m_tEndColor.b + this.m_tEndColorVar.b * CRANDOM_MINUS1_1(), 0, 1);
	    end.a = clampf(this.m_tEndColor.a + this.m_tEndColorVar.a * CRANDOM_MINUS1_1(), 0, 1);
	    
	    // Copies the values, so the scratch start color can be reused for the next particle.
	    particle.color.set(start);
	    
	    particle.deltaColor.r = (end.r - start.r) / particle.timeToLive;
	    particle.deltaColor.g = (end.g - start.g) / particle.timeToLive;
	    particle.deltaColor.b = (end.b - start.b) / particle.timeToLive;
	    particle.deltaColor.a = (end.a - start.a) / particle.timeToLive;
	    
	    // size
	    float startS = this.m_fStartSize + this.m_fStartSizeVar * CRANDOM_MINUS1_1();
	    startS = Math.max(0, startS); // No negative value
	    
	    startS *= C_CONTENT_SCALE_FACTOR();
	    
	    particle.size = startS;
	    
	    // An end size equal to this constant keeps the size fixed. The test compares the
	    // configured end size, not a sampled one.
	    if (this.m_fEndSize == eParticleStartSizeEqualToEndSize) {
	        particle.deltaSize = 0;
	    }else{
	        float endS = this.m_fEndSize + this.m_fEndSizeVar * CRANDOM_MINUS1_1();
	        endS = Math.max(0, endS); // No negative values
	        endS *= C_CONTENT_SCALE_FACTOR();
	        particle.deltaSize = (endS - startS) / particle.timeToLive;
	    }
	    
	    // rotation
	    float startA = this.m_fStartSpin + this.m_fStartSpinVar * CRANDOM_MINUS1_1();
	    float endA = this.m_fEndSpin + this.m_fEndSpinVar * CRANDOM_MINUS1_1();
	    particle.rotation = startA;
	    // For example, a start spin of 0, an end spin of 90 and a life of 3 give 30 per second.
	    particle.deltaRotation = (endA - startA) / particle.timeToLive;
	    
	    // A free particle spawns relative to the origin. A relative one records the emitter
	    // position, scaled, at the moment of spawning.
	    if (this.m_ePositionType == ePositionTypeFree) {
	    	particle.startPos.x = 0;
	        particle.startPos.y = 0;
	    }else if (this.m_ePositionType == ePositionTypeRelative){
	        CCPoint p = this.m_tPosition;
	        particle.startPos.x = p.x*C_CONTENT_SCALE_FACTOR();
	        particle.startPos.y = p.y*C_CONTENT_SCALE_FACTOR();
	    }

	    // emission angle
	    float a = C_DEGREES_TO_RADIANS(m_fAngle + m_fAngleVar * CRANDOM_MINUS1_1());

	    // Mode Gravity: A
	    if (this.m_nEmitterMode == eParticleModeGravity) {	    
	        // direction
	        v.x = MathUtils.cos(a);
	        // An angle of 90 degrees gives direction (0,1), which a speed of 50 turns into dir
	        // (0,50).
	        v.y = MathUtils.sin(a);
	        float s = modeA.speed + modeA.speedVar * CRANDOM_MINUS1_1();
	        s *= C_CONTENT_SCALE_FACTOR();
	        // Direction
	        particle.modeA.dir.x = v.x * s;
	        particle.modeA.dir.y = v.y * s;
	        
	        // radial accel
	        particle.modeA.radialAccel = modeA.radialAccel + modeA.radialAccelVar * CRANDOM_MINUS1_1();
	        particle.modeA.radialAccel *= C_CONTENT_SCALE_FACTOR();
	        
	        // tangential accel
	        particle.modeA.tangentialAccel = modeA.tangentialAccel + modeA.tangentialAccelVar * CRANDOM_MINUS1_1();
	        particle.modeA.tangentialAccel *= C_CONTENT_SCALE_FACTOR();
	    } // Mode Radius: B
	    else {
	        // Set the default radius of the particle from the source position
	        float startRadius = modeB.startRadius + modeB.startRadiusVar * CRANDOM_MINUS1_1();
	        float endRadius = modeB.endRadius + modeB.endRadiusVar * CRANDOM_MINUS1_1();
	        
	        startRadius *= C_CONTENT_SCALE_FACTOR();
	        endRadius *= C_CONTENT_SCALE_FACTOR();
	        
	        particle.modeB.radius = startRadius;	        
	        // Tests the configured end radius, not the sampled one.
	        if ( modeB.endRadius == eParticleStartRadiusEqualToEndRadius )
	        	particle.modeB.deltaRadius = 0;	        
	        else
	            particle.modeB.deltaRadius = (endRadius - startRadius) / particle.timeToLive;
	        
	        particle.modeB.angle = a;
	        // The rotation rate is stored in radians per second.
	        particle.modeB.degreesPerSecond = C_DEGREES_TO_RADIANS(modeB.rotatePerSecond + modeB.rotatePerSecondVar * CRANDOM_MINUS1_1());
	    }
	    
	    return particle;
	}

	/**
	 * Copies another effect's configuration into this emitter without touching the pool or live
	 * particles. The emission rate becomes total over life, so 50 particles with life 2 give 25
	 * per second, which replaces particles about as fast as they die.
	 */
	public void initParticle(CCParticleEffect srcParticle, int depth) {
		m_nEmitterMode = srcParticle.getEmitterMode();
		m_uTotalParticles = srcParticle.getTotalParticles();
		m_bIsActive = srcParticle.getIsActive();
		m_bIsBlendAdditive = srcParticle.getIsBlendAdditive();
		m_fDuration = srcParticle.getDuration();
		m_tSourcePosition.set(srcParticle.getSourcePosition());
		m_tPosVar.set(srcParticle.getPosVar());
		m_tPosition.set(srcParticle.getPosition());
		m_fLife = srcParticle.getLife();
		m_fLifeVar = srcParticle.getLifeVar();
		m_fAngle = srcParticle.getAngle();
		m_fAngleVar = srcParticle.getAngleVar();
		m_fStartSize = srcParticle.getStartSize();
		m_fStartSizeVar  = srcParticle.getStartSizeVar();
		m_fEndSize = srcParticle.getEndSize();
		m_fEndSizeVar = srcParticle.getEndSizeVar();
		m_fStartSpin = srcParticle.getStartSpin();
		m_fStartSpinVar = srcParticle.getStartSpinVar();
		m_fEndSpin = srcParticle.getEndSpin();
		m_fEndSpinVar = srcParticle.getEndSpinVar();
		m_fEmissionRate = m_uTotalParticles / m_fLife;
		m_bIsAutoRemoveOnFinish = false;
		m_ePositionType = srcParticle.getPositionType();
		m_tStartColor.set(srcParticle.getStartColor());
		m_tStartColorVar.set(srcParticle.getStartColorVar());
		m_tEndColor.set(srcParticle.getEndColor());
		m_tEndColorVar.set(srcParticle.getEndColorVar());
		m_tBlendFunc.set(srcParticle.getBlendFunc());
		
		// Mode A
		modeA.gravity.set(srcParticle.modeA.gravity);
		modeA.speed = srcParticle.modeA.speed;
		modeA.speedVar = srcParticle.modeA.speedVar;
		modeA.radialAccel = srcParticle.modeA.radialAccel;
		modeA.radialAccelVar = srcParticle.modeA.radialAccelVar;
		modeA.tangentialAccel = srcParticle.modeA.tangentialAccel;
		modeA.tangentialAccelVar = srcParticle.modeA.tangentialAccelVar;
		
		// Mode B
		modeB.startRadius = srcParticle.modeB.startRadius;
		modeB.startRadiusVar = srcParticle.modeB.startRadiusVar;
		modeB.endRadius = srcParticle.modeB.endRadius;
		modeB.endRadiusVar = srcParticle.modeB.endRadiusVar;
		modeB.rotatePerSecond = srcParticle.modeB.rotatePerSecond;
		modeB.rotatePerSecondVar = srcParticle.modeB.rotatePerSecondVar;
		
		// The sprite frame is copied last, then the depth given by the caller is applied.
		setSprite(srcParticle.m_nSpriteFrame);
		setDepth(depth);
	}

	/**
	 * Frees every live particle, empties the list and count, deactivates emission and clears the
	 * auto-remove flag.
	 */
	public void stopSystem() {

		for(m_uParticleIdx=0; m_uParticleIdx<m_uParticleCount; m_uParticleIdx++)
		{
            SParticle p = m_pParticlesList.get(m_uParticleIdx);
			p.timeToLive = 0;
		}
		m_pParticlesList.size = 0;
		m_uParticleCount = 0;
		
		// Deactivating stops emission in update; the live particles are gone with the list.
		m_bIsActive = false;
	    // Elapsed is set equal to the duration so that the emission time reads as spent.
	    m_fElapsed = m_fDuration;
	    m_fEmitCounter = 0;
	    m_bIsAutoRemoveOnFinish = false;
	}
	
	/**
	 * Frees all live particles like stopSystem, but activates the system and restarts elapsed time
	 * at 0, so emission begins again on the next update.
	 */
	public void resetSystem() {
		m_bIsActive = true;
        m_fElapsed = 0;
        m_uParticleIdx = 0;
        
        for(m_uParticleIdx=0; m_uParticleIdx<m_uParticleCount; m_uParticleIdx++)
		{
            SParticle p = m_pParticlesList.get(m_uParticleIdx);
			p.timeToLive = 0;
		}
		m_pParticlesList.size = 0;
		m_uParticleCount = 0;
	}

	public void fire(float x, float y){
		resetSystem();
		// resetSystem leaves the position alone, so setting it afterwards makes the new burst
		// spawn at (x,y).
		setPosition(x, y);
	}
	
	/**
	 * Runs one frame in three phases: emit from the accumulated time, advance or remove each live
	 * particle, and write a sprite record for each survivor. After the last particle dies with the
	 * auto-remove flag set, it stops the system.
	 */
	public void update(float dt) {
		if( m_bIsActive && m_fEmissionRate != 0 ) {
            // emit only while the duration has not run out
            if( m_fDuration == eParticleDurationInfinity || m_fDuration >= m_fElapsed ) {
                // Seconds per particle. At 10 per second the interval is 0.1, so a counter of 0
                // plus a dt of 0.25 gives 0.25, which emits two particles and leaves 0.05.
                float rate = 1.0f / m_fEmissionRate;
                
                m_fEmitCounter += dt;

                // The counter decreases even when addParticle returns false, so the loop always
                // ends.
                while( m_uParticleCount < m_uTotalParticles && m_fEmitCounter > rate ) {
                    addParticle();
                    m_fEmitCounter -= rate;
                }

                m_fElapsed += dt;
            }

            // An infinite duration runs forever. Otherwise, once elapsed time passes the duration,
            // the flag is set so stopSystem runs when the last particle dies.
            if(m_fDuration != eParticleDurationInfinity && m_fDuration < m_fElapsed)
                m_bIsAutoRemoveOnFinish = true;
        }

        // The record index restarts at 0, so records of particles that died are no longer drawn.
        m_uParticleIdx = 0;
        m_nSpriteDataIdx = 0;
        
        CCPoint currentPosition = this.currentPosition;
        currentPosition.zero();
        // A free type uses the negated, scaled emitter position. A relative one keeps the zero
        // set above, because scaling zero stays zero.
        if (m_ePositionType == ePositionTypeFree) {
            currentPosition.set(-m_tPosition.x, -m_tPosition.y);
            currentPosition.x*=C_CONTENT_SCALE_FACTOR();
            currentPosition.y*=C_CONTENT_SCALE_FACTOR();
        } else if (m_ePositionType == ePositionTypeRelative) {
        	currentPosition.x*=C_CONTENT_SCALE_FACTOR();
        	currentPosition.y*=C_CONTENT_SCALE_FACTOR();
        }

        // Reverse iteration in order to be able to remove particles
        int particleSize = m_pParticlesList.size;
        for(m_uParticleIdx = particleSize - 1; m_uParticleIdx>=0; m_uParticleIdx--)
		{
        	SParticle p = m_pParticlesList.get(m_uParticleIdx);

            // life
            p.timeToLive -= dt;

            if( p.timeToLive > 0 ) {
                // Mode A: gravity
                if( m_nEmitterMode == eParticleModeGravity ) {

                    CCPoint tmp = this.tmp; 
                    CCPoint radial = this.radial; 
                    CCPoint tangential = this.tangential; 
                    tmp.zero();
                    radial.zero();
                    tangential.zero();

                    // radial acceleration
                    if(p.pos.x != 0 || p.pos.y != 0)
                    {
                    	radial.set(p.pos);
                    	radial = ccpNormalize(radial);
                    }
                    
                    tangential.set(radial);
                    
                    radial.x *= p.modeA.radialAccel;
                    radial.y *= p.modeA.radialAccel;

                    // Rotates radial 90 degrees counterclockwise, (x,y) to (-y,x), so (1,0)
                    // becomes (0,1), before scaling by the tangential acceleration.
                    float newY = tangential.x;
                    tangential.x = -tangential.y;
                    tangential.y = newY;
                    
                    tangential.x *= p.modeA.tangentialAccel;
                    tangential.y *= p.modeA.tangentialAccel;

                    // Acceleration plus gravity, times dt, updates the velocity first. The new
                    // velocity, times dt, then moves the position.
                    tmp.x = (radial.x + tangential.x + modeA.gravity.x);
                    tmp.x *= dt;                    
                    tmp.y = (radial.y + tangential.y + modeA.gravity.y);
                    tmp.y *= dt;

                    p.modeA.dir.x += tmp.x;
                    p.modeA.dir.y += tmp.y;

                    tmp.x = p.modeA.dir.x * dt;
                    tmp.y = p.modeA.dir.y * dt;                    
                    
                    p.pos.x += tmp.x;
                    p.pos.y += tmp.y;

                }
                // Mode B: radius movement
                else {

                    // Update the angle and radius of the particle.
                    p.modeB.angle += p.modeB.degreesPerSecond * dt;
                    p.modeB.radius += p.modeB.deltaRadius * dt;

                    // At angle 0 and radius 10 this gives (-10,0), on the side opposite the
                    // angle's direction.
                    p.pos.x = -MathUtils.cos(p.modeB.angle) * p.modeB.radius;
                    p.pos.y = -MathUtils.sin(p.modeB.angle) * p.modeB.radius;
                }                               

                // color
                p.color.r += (p.deltaColor.r * dt);
                p.color.g += (p.deltaColor.g * dt);
                p.color.b += (p.deltaColor.b * dt);
                p.color.a += (p.deltaColor.a * dt);

                // size
                p.size += (p.deltaSize * dt);
                p.size = Math.max(0, p.size);

                // angle
                p.rotation += (p.deltaRotation * dt);

                // translate newPos to the draw position
                CCPoint newPos = this.newPos;
                if ( m_ePositionType == ePositionTypeFree ||  m_ePositionType == ePositionTypeRelative) {
                	CCPoint diff = currentPosition;
                	// A free particle has startPos 0, so this gives pos + position*scale. A
                	// relative one has diff 0, so it gives pos + startPos. For example, pos (5,0) with position (100,50)
                	// at scale 1 gives (105,50).
                	newPos.x = p.pos.x - ( diff.x - p.startPos.x );
                	newPos.y = p.pos.y - ( diff.y - p.startPos.y );                    
                } else {
                    // Other position types add the emitter position directly, without scaling.
                    newPos.x = p.pos.x + m_tPosition.x;
                    newPos.y = p.pos.y + m_tPosition.y;
                }
                                
                float scaleX = 0, scaleY = 0;
	            // With size 32, a frame width of 64 and scale 1, scaleX is 0.5. A zero frame
	            // dimension leaves both scales 0.
	            if(m_fSpriteFrameW != 0 && m_fSpriteFrameH != 0){
	            	scaleX = p.size / m_fSpriteFrameW * C_CONTENT_SCALE_FACTOR();
	                scaleY = p.size / m_fSpriteFrameH * C_CONTENT_SCALE_FACTOR();
	            }
	            
	            writeParticle(m_nSpriteFrame, 
	            		newPos.x, newPos.y, 
	            		m_nDepth, 
	            		p.color.r, p.color.g, p.color.b, p.color.a, 
	            		scaleX, scaleY, 
	            		p.rotation, 
	            		false, 
	            		false);	            
            } else {
            	// Zero life frees the slot for addParticle. Going in reverse keeps the indices not
            	// yet visited valid after the removal.
            	p.timeToLive = 0;
            	m_pParticlesList.removeIndex(m_uParticleIdx);
            	m_uParticleCount--;
            }
		}

        // Auto-stop fires only after emission has finished and the last particle has died.
        if ((m_uParticleCount == 0) && m_bIsAutoRemoveOnFinish ) {
        	stopSystem();
        }
	}
	
	/**
	 * Fills the record at m_nSpriteDataIdx and then advances the index, adding the canvas sprite
	 * offsets to the position. Rotation is stored as 360 minus rot, so 30 becomes 330. The origin
	 * is left unassigned, so draw uses the sprite's own origin.
	 */
	private void writeParticle(
			int sprite_id, 
			float x,  float y,
			int depth,
			float r, float g, float b, float a, 
			float scaleX, float scaleY, 
			float rot, 
			boolean flipX, boolean flipY) {
		
		mSpriteData[m_nSpriteDataIdx].mSpriteId = sprite_id;
	    mSpriteData[m_nSpriteDataIdx].mX = CCCanvas.mSpriteOffsetX + x;
	    mSpriteData[m_nSpriteDataIdx].mY = CCCanvas.mSpriteOffsetY + y;
	    mSpriteData[m_nSpriteDataIdx].mDepth = depth;
	    mSpriteData[m_nSpriteDataIdx].mAlpha = a;
	    mSpriteData[m_nSpriteDataIdx].mRed = r;
	    mSpriteData[m_nSpriteDataIdx].mGreen = g;
	    mSpriteData[m_nSpriteDataIdx].mBlue = b;
	    mSpriteData[m_nSpriteDataIdx].mRotation = 360 - rot;
	    mSpriteData[m_nSpriteDataIdx].mFlipX = flipX;
	    mSpriteData[m_nSpriteDataIdx].mFlipY = flipY;
	    mSpriteData[m_nSpriteDataIdx].mScaleX = scaleX;
	    mSpriteData[m_nSpriteDataIdx].mScaleY = scaleY;
	    mSpriteData[m_nSpriteDataIdx].mIsCustomSize = 0;
		mSpriteData[m_nSpriteDataIdx++].mIsAssignOrigin = false;
	}
		
	public void draw(CCSpriteBatch batch, int currentDepth) {
		// An inactive system is drawn at any depth. An active one is drawn only at its own depth.
		if(m_bIsActive && m_nDepth != currentDepth) return;
		
		// Flushing first keeps sprites already queued under the previous blend mode.
		batch.flush();
		
		int appHeight = Gbd.graphics.getAppHeight();
		
		if(m_bIsBlendAdditive){
			batch.setBlendFunction(BlendFunc.C_SRC_ALPHA, BlendFunc.C_ONE);
		}else{
			batch.setBlendFunction(m_tBlendFunc.src, m_tBlendFunc.dst);
		}
		
		CCSprite sprite;
		int id;
		float width, height;
		float x, y, offX, offY;
		for(int i = 0;i < m_nSpriteDataIdx; i++){			
			id = mSpriteData[i].mSpriteId;
			// A missing sprite ends the loop, and the remaining records are not drawn.
			sprite = Gbd.canvas.getSprite(id);
			if(sprite == null){
				break;
			}
			
			batch.setColor(mSpriteData[i].mRed, mSpriteData[i].mGreen, mSpriteData[i].mBlue, mSpriteData[i].mAlpha);
			
			if(!mSpriteData[i].mFlipX)
			{
				if(!mSpriteData[i].mIsAssignOrigin)
				{
					offX = sprite.getOriginX();
				}
				else
				{
					offX = mSpriteData[i].mOriginX;
				}
			}
			else
			{
				if(!mSpriteData[i].mIsAssignOrigin)
				{
					// Flipping mirrors the origin, so a width of 64 with an origin of 16 gives an
					// offset of 48.
					offX = sprite.getWidth() - sprite.getOriginX();
				}
				else
				{
					offX = sprite.getWidth() - mSpriteData[i].mOriginX;
				}
			}
			
			
			if(!mSpriteData[i].mFlipY)
			{
				if(!mSpriteData[i].mIsAssignOrigin)
				{
					offY = sprite.getOriginY();
				}
				else
				{
					offY = mSpriteData[i].mOriginY;
				}
			}
			else
			{
				if(!mSpriteData[i].mIsAssignOrigin)
				{
					offY = sprite.getHeight() - sprite.getOriginY();
				}
				else
				{
					offY = sprite.getHeight() - mSpriteData[i].mOriginY;
				}
			}
			
			width = sprite.getWidth();
			height = sprite.getHeight();
			x = mSpriteData[i].mX - offX;
			// Converts the top-down y into bottom-up coordinates. With appHeight 480, mY 100, offY
			// 16 and height 32, y = 480 - 116 = 364.
			y = appHeight - (mSpriteData[i].mY - offY + height);
					
			// The origin is passed as (offX, height - offY), measured from the bottom-left corner.
			batch.draw(sprite.texture, 
					x, 
					y, 
					offX, 
					height - offY, 
					width, 
					sprite.getHeight(), 
					mSpriteData[i].mScaleX, mSpriteData[i].mScaleY, 
					mSpriteData[i].mRotation, (int)sprite.getSrcX(), (int)sprite.getSrcY(), (int)width, (int)height, 
					mSpriteData[i].mFlipX, mSpriteData[i].mFlipY);			
		}
		
		// Flushing again sends this system's sprites under its own blend mode before the default
		// is restored.
		batch.flush();
		
		//restore blend state
		batch.setBlendFunction(BlendFunc.C_SRC_ALPHA, BlendFunc.C_ONE_MINUS_SRC_ALPHA);
	}
}
