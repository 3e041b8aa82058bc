package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	
	class CJombieA extends CJunAniSprite{
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 3;
		float m_fOrgScale = 1/6.0f;
		float m_fDisScale = 0;
		public CJombieA(SpriteManager.STSpriteData _data, float fPosX, float fPosY, float _fPosZ) {
			super(_data, fPosX, fPosY);
			m_fPosZ = _fPosZ;
			// m_fDisScale is 500/|z|, e.g. z 1000 gives 0.5 and z 250 gives 2. A z of 0 gives
			// Infinity, not an exception.
			float fDis = Math.abs(m_fPosZ);
			// farther zombies are drawn smaller
			m_fDisScale = 500/fDis;
		}
		
		public void SetPosition(float fPosX, float fPosY, float _fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = _fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500/fDis;
		}
		
		public void SetTarget(float fX, float fY)
	    {
	    	vecTarget.x = fX;
	    	vecTarget.y = fY;

	    	if( vecTarget.x < m_PosXY.x )
	    		m_bFlip = true;
	    	else
	    		m_bFlip = false;
	    }
		
		@Override
	    void 	visit(GL10 gl, float fScale)
	    {
			CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
			// Shift by the aim position times (fScale-1) so the point under the aim stays put
			// while zooming, e.g. aim x 100 at fScale 2 gives offset 100, and x 100 draws at
			// 200-100 = 100.
			float fOffX = GameLayer.this.aimLayer.getPosition().x*(fScale-1);
			float fOffY = GameLayer.this.aimLayer.getPosition().y*(fScale-1);
			if( tempNode != null )
				tempNode.setPosition(this.m_PosXY.x*fScale-fOffX+GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale, this.m_PosXY.y*fScale-fOffY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);
			tempNode.setScale(m_fOrgScale* fScale *m_fDisScale);
			// mirror the children for drawing, then restore them afterwards
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(1, 1);
					tempChild.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			// Undo the mirror exactly: negate x again and put back anchor (0,1). Without this the
			// children would keep flipping every frame. Every child must be a CCSprite or the cast
			// throws.
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(0, 1);
					tempChild.setFlipX(false);
				}
			}
	    }

		/**
		 * Restores full HP so the next use starts at 3.
		 */
		@Override
		void 	Relese()	{	 fHP=3.0f; super.Relese();	}
		
		@Override
		boolean FrameMove(float fElapsedTime)
	    {
			// Walks 4 units per second of elapsed time toward the target.
			float fSpeed = fElapsedTime*4.0f;

	    	CGPoint vecMove = new CGPoint();
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
	    	CJunMath.JunVec2Normalize(vecMove);
			this.m_PosXY.x += vecMove.x * fSpeed;
			this.m_PosXY.y += vecMove.y * fSpeed;
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
			// Reaching the target within one step while in animation 0 ends the game. Returning
			// false here and when a death animation ends tells the caller this zombie is finished.
			if( CJunMath.getJunVec2Length(vecMove) <= fSpeed && this.nSelectedAni == 0 )
			{
				GameLayer.this.layerThis.SetGameOver();
				return false;
			}
			else
			{
		    	nFrameCount++;
				if( nFrameCount>=this.aniSet.get(this.nSelectedAni).size() )
				{
		    		// Animations 2 and 3 are the two death animations; a kill is counted only when
		    		// one plays to its last frame.
		    		if( nSelectedAni == 2 || nSelectedAni == 3 )
		    		{
		    			GameLayer.this.m_attain.AddKillCount();
		    			return false;
		    		}
		    		// After the hit animation 1 ends, an emptied HP switches to death animation 2
		    		// with its sound, otherwise back to 0.
		    		if( nSelectedAni == 1 )
		    		{
		    			if( this.fHP <= 0 )
		    			{
		    				this.nSelectedAni = 2;
		    				float fT = 	GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    				GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fT, fT, 0, 0, 1);
		    			}
		    			else
		    				this.nSelectedAni = 0;
		    		}
					nFrameCount = 0;
				}				
		    	CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
		    	tempNode.setPosition(this.m_PosXY.x, this.m_PosXY.y);
			}
			
	    	return true;
	    }
		
		
		
		public boolean isHit(float fX, float fY)
	    {
	    	if( this.fHP <= 0 ) return false;

	    	// Body box centred 12.5*scale above the position, e.g. scale 1 accepts |dx| < 3 and y
	    	// from 2.5 to 22.5 above. Dead zombies are never hit.
	    	if( Math.abs( m_PosXY.x - fX ) < 3*m_fDisScale )
	    		if( Math.abs( m_PosXY.y+12.5f*m_fDisScale - fY ) < 10*m_fDisScale )
	    			return true;
	    		
	    	return false;
	    }
		
		/**
		 * Head is a circle of radius 2*scale, 22*scale up and 2*scale toward the facing side, so
		 * it follows the flip.
		 */
		public boolean isHitHead(float fX, float fY)
		{
			if( this.fHP <= 0 ) return false;
			CGPoint vecHead = new CGPoint();
			if( m_bFlip )
				vecHead.x = m_PosXY.x-m_fDisScale*2 - fX;
			else
				vecHead.x = m_PosXY.x+m_fDisScale*2 - fX;
	    	vecHead.y = m_PosXY.y+22*m_fDisScale - fY;
	    	
	    	if( CJunMath.getJunVec2Length(vecHead) <= 2*m_fDisScale )
	    		return true;
	    	
			return false;
		}
		
		public void Hit(float fDamage)
		{
			// Hits during a death animation are ignored.
			if( nSelectedAni == 2 || nSelectedAni == 3 ) return;
			fHP -= fDamage;
			this.SetAni(1);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombiscream, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			CVibratorManager.SetVibe(150);
		}
		
		/**
		 * Only a head shot on an undamaged zombie (fHP still 3) counts toward nEasyOP. Setting fHP
		 * to 0 makes later hit tests fail.
		 */
		public void HeadHit()
		{
			this.SetAni(3);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fVolume*2, fVolume*2, 0, 0, 1);
			if( fHP >= 3 )
				GameLayer.this.layerThis.nEasyOP++;
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	
	
	class CJombieB extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 3;
		float m_fOrgScale = 1/6.0f;
		float m_fDisScale = 0;
		public CJombieB(SpriteManager.STSpriteData _data, float fPosX, float fPosY, float _fPosZ) {
			super(_data, fPosX, fPosY);
			m_fPosZ = _fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500/fDis;
		}
		
		public void SetPosition(float fPosX, float fPosY, float _fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = _fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500/fDis;
		}
		
		public void SetTarget(float fX, float fY)
	    {
	    	vecTarget.x = fX;
	    	vecTarget.y = fY;

	    	if( vecTarget.x < m_PosXY.x )
	    		m_bFlip = true;
	    	else
	    		m_bFlip = false;
	    }
		
		@Override
	    void 	visit(GL10 gl, float fScale)
	    {
			CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
			float fOffX = GameLayer.this.aimLayer.getPosition().x*(fScale-1);
			float fOffY = GameLayer.this.aimLayer.getPosition().y*(fScale-1);
			if( tempNode != null )
				tempNode.setPosition(this.m_PosXY.x*fScale-fOffX+GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale, this.m_PosXY.y*fScale-fOffY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);
			tempNode.setScale(m_fOrgScale* fScale *m_fDisScale);
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(1, 1);
					tempChild.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if( m_bFlip )
			{
				CCSprite tempChild;
				float fX,fY;
				for( int i = 0, n = tempNode.getChildren().size(); i < n; ++i )
				{
					tempChild = (CCSprite)tempNode.getChildren().get(i);
					fX = -tempChild.getPosition().x;
					fY = tempChild.getPosition().y;
					tempChild.setPosition(fX, fY);
					tempChild.setAnchorPoint(0, 1);
					tempChild.setFlipX(false);
				}
			}
	    }

		@Override
		void 	Relese()	{	 fHP=3.0f; super.Relese();	}
		
		@Override
		boolean FrameMove(float fElapsedTime)
	    {
			// Walks 6 units per second, faster than CJombieA.
			final float fSpeed = fElapsedTime*6.0f;

	    	CGPoint vecMove = new CGPoint();
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
	    	CJunMath.JunVec2Normalize(vecMove);
			this.m_PosXY.x += vecMove.x * fSpeed;
			this.m_PosXY.y += vecMove.y * fSpeed;
	    	
	    	vecMove.x = vecTarget.x-this.m_PosXY.x;
			vecMove.y = vecTarget.y-this.m_PosXY.y;
			if( CJunMath.getJunVec2Length(vecMove) <= fSpeed && this.nSelectedAni == 0 )
			{
				GameLayer.this.layerThis.SetGameOver();
				return false;
			}
			else
			{
		    	nFrameCount++;
				if( nFrameCount>=this.aniSet.get(this.nSelectedAni).size() )
				{
		    		if( nSelectedAni == 2 || nSelectedAni == 3 )
		    		{
		    			GameLayer.this.m_attain.AddKillCount();
		    			return false;
		    		}
		    		if( nSelectedAni == 1 )
		    		{
		    			if( this.fHP <= 0 )
		    			{
		    				this.nSelectedAni = 2;
		    				float fT = 	GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    				GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fT, fT, 0, 0, 1);
		    			}
		    			else
		    				this.nSelectedAni = 0;
		    		}
					nFrameCount = 0;
				}				
		    	CCNode tempNode = this.aniSet.get(this.nSelectedAni).get(this.nFrameCount);
		    	tempNode.setPosition(this.m_PosXY.x, this.m_PosXY.y);
			}
			
	    	return true;
	    }
		
		
		
		/**
		 * Hit boxes come from the sprite data for the current animation and frame. Box offsets are
		 * scaled by m_fOrgScale*m_fDisScale, e.g. area.x 30 at scale 1 is 5 units, and y runs
		 * downward from the position.
		 */
		public boolean isHit(float fX, float fY)
	    {
	    	int nCount = GameLayer.this.spm.getObjectCount(this.m_data, this.nSelectedAni, this.nFrameCount);
	    	for( int i = 0; i < nCount; ++i )
	    	{
		    	if(!m_bFlip)
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getObejctArea(this.m_data, this.nSelectedAni, this.nFrameCount, i);
		    		float fX1 = this.m_PosXY.x + area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 + area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;
	
		    		if( fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
		    	else
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getObejctArea(this.m_data, this.nSelectedAni, this.nFrameCount, i);
		    		float fX1 = this.m_PosXY.x - area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 - area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;

		    		if( fX < fX1 && fX > fX2 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
	    	}
	    	return false;
	    }
		
		/**
		 * Head test uses the damage areas of the current frame instead of the object areas.
		 */
		public boolean isHitHead(float fX, float fY)
		{
	    	int nCount = GameLayer.this.spm.getDamageCount(this.m_data, this.nSelectedAni, this.nFrameCount);
	    	for( int i = 0; i < nCount; ++i )
	    	{
		    	if(!m_bFlip)
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getDamageArea(this.m_data, this.nSelectedAni, this.nFrameCount, 0);
		    		float fX1 = this.m_PosXY.x + area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 + area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;
		    		
		    		if( fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
		    	else
		    	{
		    		SpriteManager.AEERECT area = GameLayer.this.spm.getDamageArea(this.m_data, this.nSelectedAni, this.nFrameCount, 0);
		    		float fX1 = this.m_PosXY.x - area.x*this.m_fOrgScale*m_fDisScale;
		    		float fY1 = this.m_PosXY.y - area.y*this.m_fOrgScale*m_fDisScale;
		    		float fX2 = fX1 - area.dx*this.m_fOrgScale*m_fDisScale;
		    		float fY2 = fY1 - area.dy*this.m_fOrgScale*m_fDisScale;
		    		
		    		if( fX > fX2 && fX < fX1 && fY < fY1 && fY > fY2 )
		    			return true;
		    	}
	    	}
	    	
			return false;
		}
		
		public void Hit(float fDamage)
		{
			if( nSelectedAni == 2 || nSelectedAni == 3 ) return;
			fHP -= fDamage;
			this.SetAni(1);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombiscream, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			CVibratorManager.SetVibe(150);
		}
		
		public void HeadHit()
		{
			this.SetAni(3);
			float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1);
			GameLayer.this.sound_pool.play(GameLayer.this.sound_jombidead, fVolume*2, fVolume*2, 0, 0, 1);
			if( fHP >= 3 )
				GameLayer.this.layerThis.nEasyOP++;
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	
	
	/**
	 * Text effect that stays hidden and silent until its delay runs out.
	 */
	class CHelpEffect extends CJunFontEffect
	{
		int		m_nScream = 0;
		boolean bSound = false;
		float fTime = 0;
		public CHelpEffect(SpriteManager.STSpriteData _data, float fPosX, float fPosY) {
			super(_data, fPosX, fPosY);
		}
		
		/**
		 * Clearing bSound lets the scream play again on the next use.
		 */
		@Override
		void Relese()
		{
			bSound = false;
			super.Relese();
		}

		@Override
		void 	visit(GL10 gl, float fScale)
	    {
			// Nothing is drawn while the delay is still pending.
			if( fTime <= 0 )
				super.visit(gl, fScale);
	    }
		
		public void SetDelay(float fDelay)
		{
			fTime = fDelay;
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime) {
			fTime -= fElapsedTime;
			if( fTime <= 0 )
			{
				// scream once when the delay runs out
				if( !bSound )
				{
					float fVolume = 	GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// m_nScream 1 plays the man's scream, any other value the woman's.
					if( m_nScream == 1 )
						GameLayer.this.sound_pool.play(GameLayer.this.sound_scream_man, fVolume, fVolume, 0, 0, 1);
					else
						GameLayer.this.sound_pool.play(GameLayer.this.sound_scream_woman, fVolume, fVolume, 0, 0, 1);
					bSound = true;
				}
				return super.FrameMove(fElapsedTime);
			}
			// Returning true during the delay keeps the effect alive until it shows.
			return true;
		}
	}
	
	/**
	 * Counts head shots that killed an undamaged zombie.
	 */
	int			nEasyOP = 0;
	CGPoint 		vecMove = new CGPoint();
	CJunImage_2Pieces m_BG;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager spm;
	SoundPool sound_pool;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	int sound_scream_woman;
	int sound_scream_man;
	AimLayer aimLayer;
}
