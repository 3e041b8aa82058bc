package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer{
	CJunImage_2Pieces m_BG;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	SoundPool sound_pool;
	int nNormalOP = 0;
	CGPoint vecMove = new CGPoint();
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager spm;
	AimLayer aimLayer;

	class CJombieD_Boss20 extends CJunAniSprite{
		CGPoint vecTarget = new CGPoint();
		
		float fHP = 3.0f;
		float fRedOutDelay = 0.0f;
		int	nStayDelay = 5;
		float	m_fOrgScale = 0.25f;
		float	m_fDisScale = 0.0f;
		float m_fDeadTime = 2.0f;
		boolean m_bFlip = false;		
		CCSprite			sprArea =  CCSprite.sprite("sorce/fire.png");
		public CJombieD_Boss20(SpriteManager.STSpriteData data,float fX,float fY,float fZ){
			super(data, fX, fY);
			m_fPosZ = fZ;
			float fDis = Math.abs(m_fPosZ);	
			// Distance scale ignores the sign of z, so z = 250 and z = -250 both give 500/250 =
			// 2.0.
			m_fDisScale = 500.0f / fDis;
								
			int nSize = aniSet.get(nSelectedAni).size();
			for(int i = 0;i < nSize;i++){
				CCNode sprAni = aniSet.get(nSelectedAni).get(i);					
				// The last child of every frame of the current animation gets the avatar texture
				// from getAvatarRes(m_data, 4, 1).
				CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(sprAni.getChildren().size()-1));
				int nRes = spm.getAvatarRes(m_data, 4, 1);					
				sprOrg.setTexture( CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));						
			}
		
		}
		
		public void SetPosition(float fPosX, float fPosY,float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);	
			m_fDisScale = 500.0f / fDis;		
		};
		
		public void SetTarget(float fX,float fY){
			vecTarget.x = fX;
			vecTarget.y = fY;					
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else m_bFlip = false;
				
		};
		void Relese(){
			fHP = 3.0f;
			fRedOutDelay = 0.0f;
			nStayDelay = 5;
			super.Relese();

		};
		void visit(GL10 gl,float fScale){
			CCNode sprAni = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x*(fScale-1.0f);
			float fOffY = aimLayer.getPosition().y*(fScale-1.0f);
			if(null != sprAni){
				sprAni.setPosition(m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY
						*fScale);				
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// During the 0.2 s after Hit, child 0 is drawn dark red and then given back its own
			// colour, so the tint never lasts past this draw.
			if(fRedOutDelay != 0){
				CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(0));
				ccColor3B org_color = sprOrg.getColor();
				sprOrg.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl,fScale);
				sprOrg.setColor(org_color);
			}
			else{
				// Flipping mirrors each child's x and moves its anchor for this draw only. The
				// loop after super.visit undoes it and assumes the children's resting anchor is
				// (0, 1).
				if(m_bFlip)
				{
					for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
						CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
						float x = -spr.getPosition().x;
						float y = spr.getPosition().y;				
						spr.setPosition(x, y);
						spr.setAnchorPoint(1.0f, 1.0f);
						spr.setFlipX(true);
					}
				}
				super.visit(gl,fScale);
				if(m_bFlip)
				{
					for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
						CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
						float x = -spr.getPosition().x;
						float y = spr.getPosition().y;				
						spr.setPosition(x, y);
						spr.setAnchorPoint(0.0f, 1.0f);
						spr.setFlipX(false);
					}
				}
			}

		};
		
		boolean FrameMove(float fElapsedTime){
			float fSpeed = fElapsedTime*20.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			// The boss walks only in animation 0, and not on its last frame, which is held as a
			// standing pose.
			if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){
				m_PosXY.x += vecMove.x*fSpeed;
				m_PosXY.y += vecMove.y*fSpeed;
				
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				// Coming within one step of the target ends the game. The false return also
				// removes this sprite.
				if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			{
				nFrameCount++;
				// After a head hit the chain runs 2 → 4 → 5. Animation 5 loops until m_fDeadTime
				// runs out, and it is reduced only once per loop, not once per frame.
				if(nFrameCount >= aniSet.get(nSelectedAni).size()){
					if(nSelectedAni == 2)
					{
	
						nSelectedAni = 4;
						nFrameCount = 0;
					}
					else if(nSelectedAni == 4)
					{
						nSelectedAni = 5;
						nFrameCount = 0;
					}	
					else if(nSelectedAni == 5)
					{
						m_fDeadTime-=fElapsedTime;
						if(m_fDeadTime <= 0){
							m_attain.AddKillCount();							
							return false;
						}
						nFrameCount = 0;
					}	
					// In animation 0 the last frame is held for nStayDelay wraps. With 5, the pose
					// stays about five ticks before the walk cycle restarts.
					if(nSelectedAni == 0){
						nStayDelay--;
						if(nStayDelay <= 0)
						{
							nStayDelay = 5;
							nFrameCount = 0;
						}
						else nFrameCount = aniSet.get(nSelectedAni).size()-1;
					}
				}
			}
			fRedOutDelay-=fElapsedTime;	
			// Death waits until the red flash has ended, so the last hit is still shown tinted.
			if(fRedOutDelay <= 0){

				fRedOutDelay = 0;
				if(fHP <= 0 && nSelectedAni != 1){
					SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
					nSelectedAni = 1;
					nFrameCount = 0;
					// Moves the anchor to the centre of the current frame. For frame.x = 40, dx =
					// 200 and scale 0.25 the shift is 40*0.25 + 100*0.25 = 35.
					m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + frame.dx/2*m_fOrgScale;
					m_PosXY.y = m_PosXY.y - frame.y*m_fOrgScale - frame.dy/2*m_fOrgScale;			
				    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				    sound_pool.play(sound_jombidead,volume, volume, 0, 0, 1.0f);	
				    CVibratorManager.SetVibe(300);
				}
				
			}
			
			CCNode sprAni = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			sprAni.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		};
		public boolean isHit(float fX,float fY){
		
			SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);

						
			// rc.y and rc.dy count downward from the sprite position, so they are subtracted.
			// Points on the edge of the box do not count as hits.
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
				return true;					

					
			return false;		
		};
		
		
		public boolean isHitHead(float fX,float fY){
			
			SpriteManager.AEERECT rc = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);

						
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
				return true;					

					
			return false;		
		};
		public void Hit(float fDamage){
			// Animations 2 and 3 take no body damage.
			if(nSelectedAni == 2 || nSelectedAni == 3)return;
			fHP -= fDamage;
			fRedOutDelay = 0.2f;
		    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    sound_pool.play(sound_jombiscream,volume*2, volume*2, 0, 0, 1.0f);	
		    
			sound_pool.play(sound_jombihit,volume*2, volume*2, 0, 0, 1.0f);	
			
			spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
			
			CVibratorManager.SetVibe(150);	
			
			
		};
		/**
		 * A head shot skips HP and goes straight into the death chain that starts at animation 2.
		 */
		public void HeadHit(){
			nSelectedAni=2;
			nFrameCount=0;
			
		    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    sound_pool.play(sound_jombidead,volume*2, 2*volume, 0, 0, 1.0f);	
		}
		
		

			
	};
	
				
    class CJombieE extends CJunAniSprite{
	float m_fOrgScale = 1.0f/6.0f;
	/**
	 * Step length for each frame of animation 0. Only indices below size-1 are read, so animation
	 * 0 may have at most 13 frames.
	 */
	float m_fSpdTrack[] = new float[12]; 
	CGPoint m_targetPos;
	/**
	 * Maps a weak point index to a damage area index: 0→1, 1→0, 2→3, 3→2, 4→4.
	 */
	int		m_nAreaOrder[] = new int[5];
	int		m_nWeekPoint = 0;
	float m_fDisScale;
	boolean		m_bFlip = false;
	float fRedOutDelay = 0;
	float fHP = 5;
	@Override
	void Relese(){

		super.Relese();
		fHP = 5;	
	}

	public CJombieE(SpriteManager.STSpriteData data,float fX,float fY,float fZ){
		super(data, fX, fY);
		m_fPosZ = fZ;
		
		float fDis = Math.abs(m_fPosZ);	
		m_fDisScale = 500.0f / fDis;
		
		m_fSpdTrack[0] = 0.0f;
		m_fSpdTrack[1] = 0.0f;
		m_fSpdTrack[2] = 3.0f;
		m_fSpdTrack[3] = 32.0f;
		m_fSpdTrack[4] = 13.0f;
		m_fSpdTrack[5] = 10.0f;
		m_fSpdTrack[6] = 2.0f;
		m_fSpdTrack[7] = 0.0f;
		m_fSpdTrack[8] = 4.0f;
		m_fSpdTrack[9] = 15.0f;
		m_fSpdTrack[10] = 16.0f;
		m_fSpdTrack[11] = 19.0f;
		
		m_nAreaOrder[0] = 1;
		m_nAreaOrder[1] = 0;
		m_nAreaOrder[2] = 3;
		m_nAreaOrder[3] = 2;
		m_nAreaOrder[4] = 4;
		m_targetPos = new CGPoint();
	}
	
	public void SetTargetPos(float fX,float fY){
		m_targetPos.x = fX;
		m_targetPos.y = fY;

		// This zombie flips vertically, not horizontally, when the target lies below it.
		if(m_targetPos.y < m_PosXY.y)
			m_bFlip = true;
		else m_bFlip = false;
	}

	
	/**
	 * nWeekPoint must be 0 to 4 because it picks one of the last five children. Its texture comes
	 * from avatar slot 3+nWeekPoint.
	 */
	public void SetWeekPoint(int nWeekPoint){

		int nSize = aniSet.get(nSelectedAni).size();
		for(int i = 0;i < nSize;i++){
			CCNode sprAni = aniSet.get(nSelectedAni).get(i);					
			
			// the last five children are the weak point markers; reset the previous one
			if(m_nWeekPoint != nWeekPoint){
				CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(sprAni.getChildren().size()-5+m_nWeekPoint));
				sprOrg.setTexture( CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
			}
			CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(sprAni.getChildren().size()-5+nWeekPoint));
			int nRes = spm.getAvatarRes(m_data, 3+nWeekPoint, 1);					
			sprOrg.setTexture( CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));						
		}

		
		m_nWeekPoint = nWeekPoint;
	}
	
	public void SetPosition(float fPosX, float fPosY,float fPosZ) {
		super.SetPosition(fPosX, fPosY);
		m_fPosZ = fPosZ;
		float fDis = Math.abs(m_fPosZ);	
		m_fDisScale = 500.0f / fDis;		
	};
	public boolean FrameMove(float fElapsedTime){
		// The frame advances before movement, so the speed lookup uses the new frame index.
		nFrameCount++;
		if(nFrameCount >= aniSet.get(nSelectedAni).size())
		{
			// When the death animation 1 ends, a kill is counted and false removes the sprite.
			// Every other animation loops.
			if(nSelectedAni == 1)
			{				
				m_attain.AddKillCount();
				return false;
			}
			nFrameCount = 0;
		}
		
		if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){

			// Movement is per tick, not per second. At frame 3 the step is 32/8*0.89 = 3.56.
			float fSpeed = (m_fSpdTrack[nFrameCount]/8f)*0.89f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = m_targetPos.x - m_PosXY.x;
			vecMove.y = m_targetPos.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			
			m_PosXY.x += vecMove.x*fSpeed;
			m_PosXY.y += vecMove.y*fSpeed;
			
			vecMove.x = m_targetPos.x - m_PosXY.x;
			vecMove.y = m_targetPos.y - m_PosXY.y;
			if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
		}
		fRedOutDelay-=fElapsedTime;	
		if(fRedOutDelay <= 0){

			fRedOutDelay = 0;
			if(fHP <= 0 && nSelectedAni != 1){
				SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
				nSelectedAni = 1;
				nFrameCount = 0;
				m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + frame.dx/2*m_fOrgScale;
				m_PosXY.y = m_PosXY.y - frame.y*m_fOrgScale - frame.dy/2*m_fOrgScale;			
			    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    sound_pool.play(sound_jombidead,volume, volume, 0, 0, 1.0f);	
			    CVibratorManager.SetVibe(300);
			}
		}
		return true;
	}
	
	void visit(GL10 gl,float fScale){
		CCNode sprAni = aniSet.get(nSelectedAni).get(nFrameCount);
		float fOffX = aimLayer.getPosition().x*(fScale-1.0f);
		float fOffY = aimLayer.getPosition().y*(fScale-1.0f);
		if(null != sprAni){
			sprAni.setPosition(m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY
					*fScale);				
		}
		aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
		
		// Mirrors child y with anchor (0, 0) for this draw. The loop after drawing restores anchor
		// (0, 1), which is assumed to be the resting value.
		if(m_bFlip)
		{
			for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
				CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
				float x = spr.getPosition().x;
				float y = -spr.getPosition().y;	
				
				spr.setPosition(x, y);
				spr.setAnchorPoint(0.0f, 0.0f);
				spr.setFlipY(true);
			}
		}
		
		if(fRedOutDelay != 0){
			CCSprite sprOrg = (CCSprite)(sprAni.getChildren().get(0));
			ccColor3B org_color = sprOrg.getColor();
			sprOrg.setColor(ccColor3B.ccc3(128, 0, 0));
			super.visit(gl,fScale);
			sprOrg.setColor(org_color);
		}else super.visit(gl,fScale);
		
		if(m_bFlip)
		{
			for(int i = 0,nSize = sprAni.getChildren().size();i < nSize;i++){
				CCSprite spr = (CCSprite)sprAni.getChildren().get(i);
				float x = spr.getPosition().x;
				float y = -spr.getPosition().y;	
				
				spr.setPosition(x, y);
				spr.setAnchorPoint(0.0f, 1.0f);
				spr.setFlipY(false);
			}	
		}
	}
	
	public boolean isHit(float fX,float fY){
		
		// Each of the six object areas is tested. When flipped, the boxes extend upward (+y),
		// matching the vertical mirror used in visit.
		if(m_bFlip)
			for(int i = 0;i < 6;i++)
			{
				SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
							
				float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
				float fY1 = m_PosXY.y + rc.y*m_fOrgScale*m_fDisScale;
				float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	

	
	
				float fY2=fY1+rc.dy*m_fOrgScale*m_fDisScale;
				if(fX > fX1 && fX < fX2 && fY > fY1 && fY < fY2)
					return true;					
			}
		else
			for(int i = 0;i < 6;i++)
			{
				SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
							
				float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
				float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
				float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	
	
	
				float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
				if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
					return true;					
			}
	
		return false;		
	};
	
	
	public boolean isHeadHit(float fX,float fY){
		
		if(m_bFlip)
		{
			// Only the damage area of the current weak point counts as a head hit.
			SpriteManager.AEERECT rc = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
						
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y + rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1+rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY > fY1 && fY < fY2)
				return true;					

		}else{
			SpriteManager.AEERECT rc = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
						
			float fX1 = m_PosXY.x + rc.x*m_fOrgScale*m_fDisScale;
			float fY1 = m_PosXY.y - rc.y*m_fOrgScale*m_fDisScale;
			float fX2=fX1+rc.dx*m_fOrgScale*m_fDisScale;	



			float fY2=fY1-rc.dy*m_fOrgScale*m_fDisScale;
			if(fX > fX1 && fX < fX2 && fY < fY1 && fY > fY2)
				return true;					
		}
	
		return false;		
	};
	public void HeadHit(){
		// The frame is read before SetAni(1) so the recentring uses the frame that was on screen
		// when hit.
		SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
		m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + frame.dx/2*m_fOrgScale;
		m_PosXY.y = m_PosXY.y - frame.y*m_fOrgScale - frame.dy/2*m_fOrgScale;			
		
		
		SetAni(1);
		nFrameCount=0;
		
	    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    sound_pool.play(sound_jombidead,volume*2, volume*2, 0, 0, 1.0f);	
	    
		sound_pool.play(sound_jombihit,volume*2, volume*2, 0, 0, 1.0f);	
		// Counts head kills on the layer. Body-damage kills in FrameMove do not add to it.
		layerThis.nNormalOP ++;
		
		
	    CVibratorManager.SetVibe(300);
		
	}
	
	public void Hit(float fDamage){
		// Damage lands only while walking in animation 0. Once dying, further shots have no
		// effect.
		if(nSelectedAni == 0){
		fHP -= fDamage;
		fRedOutDelay = 0.2f;
	    float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    sound_pool.play(sound_jombiscream,volume*2, volume*2, 0, 0, 1.0f);	
	    
		sound_pool.play(sound_jombihit,volume*2, volume*2, 0, 0, 1.0f);	
		
		
		CVibratorManager.SetVibe(150);	
		}
		
		
	}

};
	
}
