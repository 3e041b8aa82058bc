package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer 
{
	int nEasyOP = 0;
	int nNormalOP = 0;
	
	
	CGPoint vecMove = new CGPoint();
	CJunImage_2Pieces m_BG;
	
	
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	GameLayer layerThis;
	
	
	SpriteManager spm;
	SpriteManager.STSpriteData JombieHitSpriteData;
	
	AimLayer aimLayer;
	
	int sound_jombiscream;
	int sound_jombidead;
	int sound_jombihit;
	
	/**
	 * A walking zombie with 8 HP that heads for its target, flashes red when hit and dies on zero
	 * HP or a head hit.
	 */
	class CJombieH extends CJunAniSprite
	{
		public CJombieH(SpriteManager.STSpriteData sprData, float fPosX, float fPosY, float fPosZ) 
		{
			super(sprData, fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			// Distance scale: z of 1000 gives 0.5 and z of -250 gives 2.0. A z of 0 makes the
			// float division infinite rather than throwing.
			m_fDisScale = 500.0f / fDis;
		}
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		CGPoint vecTarget = new CGPoint();
		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			
			// The sprite faces left only when the target is strictly to its left.
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		/**
		 * This swaps the last child of every frame of the current animation to the avatar resource
		 * (m_data, 4, 0), loaded as "sprite/<n>.png". Other animations keep their textures.
		 */
		public void SetWeekPoint()
		{
			int numFrame = aniSet.get(nSelectedAni).size();
			for(int i=0; i<numFrame; i++)
			{
				CCNode node = aniSet.get(nSelectedAni).get(i);
				CCSprite sprite = (CCSprite)node.getChildren().get(node.getChildren().size()-1);
				int nRes = spm.getAvatarRes(m_data, 4, 0);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));
			}
		}
		
		float fHP = 8.0f;
		float fRedOutDelay = 0.0f;
		void Relese()
		{
			// This resets the state that changes during play so a released sprite starts fresh if
			// reused.
			fHP = 8.0f;
			fRedOutDelay = 0.0f;
			nStayDelay = 10;
			
			super.Relese();
		}
		
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0.0f;
		void visit(GL10 gl, float fScale)
		{
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			// The offset keeps the aim point fixed while zooming: with fScale 2 and the aim at x
			// 240, a point at 240 maps to 240*2 - 240 = 240. The background scroll is scaled with
			// it.
			float fOffX = (fScale-1.0f)*aimLayer.getPosition().x;
			float fOffY = (fScale-1.0f)*aimLayer.getPosition().y;
			
			if(aniNode != null)
				aniNode.setPosition(m_PosXY.x*fScale - fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, 
						m_PosXY.y*fScale - fOffY+layerThis.m_BG.m_fOrgScrollY*fScale);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// Flipping mutates the shared child sprites of this frame: each x is negated, the
			// anchor moved to the right edge and the texture mirrored. The block after drawing
			// must undo exactly this, or the frame stays mirrored the next time it is used.
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(1.0f, 1.0f);
					sprite.setFlipX(true);
				}
			}
			
			// A non-zero delay means a hit landed within the last 0.2 s. The first child is tinted
			// dark red for this one draw only, and its color is restored right after.
			if(fRedOutDelay != 0.0f)
			{
				CCSprite sprite = (CCSprite)aniNode.getChildren().get(0);
				ccColor3B org_color = sprite.getColor();
				sprite.setColor(ccColor3B.ccc3(128,0,0));
				super.visit(gl, fScale);
				sprite.setColor(org_color);
			}
			else
			{
				super.visit(gl, fScale);
			}
			
			// This undoes the flip above, restoring the x sign, the left-top anchor and the
			// unmirrored texture.
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(0.0f, 1.0f);
					sprite.setFlipX(false);
				}
			}
		}
		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");
		boolean m_bFlip = false;
		boolean FrameMove(float fElapsedTime)
		{
			// Speed is in units per second: 0.05 s elapsed moves 0.6 units.
			float fSpeed = 12.0f*fElapsedTime;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			
			// The zombie walks only in animation 0 and only before its last frame. While the last
			// frame is held, it stands still.
			if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1)
			{
				m_PosXY.x += fSpeed*vecMove.x;
				m_PosXY.y += fSpeed*vecMove.y;
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				
				// If the target is within one step, the game ends and false is returned before any
				// frame advance.
				if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// When the death animation finishes, a kill is counted. False tells the caller
				// this sprite is done.
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				// The walk animation holds its last frame for 10 ticks, then restarts from frame
				// 0.
				if(nSelectedAni == 0)
				{

					nStayDelay--;
					
					if(nStayDelay <= 0)
					{
						nStayDelay = 10;
						nFrameCount = 0;
					}
					else
						nFrameCount = aniSet.get(nSelectedAni).size()-1;

				}
			}
			
			fRedOutDelay -= fElapsedTime;
			// Death waits until the red flash ends, so the last hit still shows before the death
			// animation starts.
			if(fRedOutDelay <= 0.0f)
			{
				fRedOutDelay = 0.0f;
				
				if(fHP <= 0.0f)
				{
					if(nSelectedAni != 1)
					{
						SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
						nSelectedAni = 1;
						nFrameCount = 0;
						// This recenters the position on the current frame's middle, so the death
						// animation starts where the body was. With frame.x 30 and dx 60, x moves
						// by (30 + 30)/6 = 10.
						m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
						m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
						
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0f);
						
						CVibratorManager.SetVibe(300);
					}
				}
			}
			
			
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			aniNode.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
		
		public boolean isHit(float fX, float fY)
		{	
			SpriteManager.AEERECT room = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			// The rect is built from the top-left corner, with y decreasing downward. With room.x
			// 60, scale 1/6 and distance scale 0.5, the left edge sits 5 units right of the
			// position. All bounds are exclusive.
			float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
			float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
			float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
			float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
			
			if(fX > fRectX && fX < fRectDX && 
					fY < fRectY && fY > fRectDY)
				return true;
			return false;
		}
		
		public boolean isHitHead(float fX, float fY)
		{
			// The head area is mirrored around the position when the sprite faces left, to match
			// the flip done in visit.
			if(!m_bFlip)
			{
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectX && fX < fRectDX && 
						fY < fRectY && fY > fRectDY)
					return true;
					
			}
			else
			{
				// flipped: the area extends to the left of the position
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x - room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX - room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectDX && fX < fRectX && 
						fY < fRectY && fY > fRectDY)
					return true;
			}
			
			return false;
		}
		public void Hit(float fDamage)
		{
			// Animations 2 and 3 ignore damage entirely, with no HP change, flash, sound or
			// vibration.
			if(nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP = fHP - fDamage;
			// This starts the 0.2 s red flash. FrameMove counts it down and checks for death once
			// it reaches 0.
			fRedOutDelay = 0.2f;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			
			CVibratorManager.SetVibe(150);
		}
		public void HeadHit()
		{
			// The recentering is the same as in the HP-death path in FrameMove, so both death
			// routes start the animation at the body's center.
			SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
			
			SetAni(1);
			nFrameCount = 0;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			// Only a head hit on an undamaged zombie, still at the full 8 HP, counts toward this
			// tally.
			if(fHP >= 8.0f)
				layerThis.nNormalOP++;
			
			// Zeroing HP lets FrameMove's death check agree with the animation already switched
			// here. Because that check skips when animation 1 is set, the death sound is not
			// played a second time.
			fHP = 0.0f;
			
			CVibratorManager.SetVibe(300);
		}
	}
	
	/**
	 * Same behavior as CJombieH, but with 16 HP. An untouched-HP head hit counts toward nEasyOP
	 * instead.
	 */
	class CJombieI extends CJunAniSprite
	{
		public CJombieI(SpriteManager.STSpriteData sprData, float fPosX, float fPosY, float fPosZ) 
		{
			super(sprData, fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		CGPoint vecTarget = new CGPoint();
		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		public void SetWeekPoint()
		{
			int numFrame = aniSet.get(nSelectedAni).size();
			for(int i=0; i<numFrame; i++)
			{
				CCNode node = aniSet.get(nSelectedAni).get(i);
				CCSprite sprite = (CCSprite)node.getChildren().get(node.getChildren().size()-1);
				int nRes = spm.getAvatarRes(m_data, 4, 0);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes+".png"));
			}
		}
		
		float fHP = 16.0f;
		float fRedOutDelay = 0.0f;
		void Relese()
		{
			fHP = 16.0f;
			fRedOutDelay = 0.0f;
			nStayDelay = 10;
			
			super.Relese();
		}
		
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0.0f;
		void visit(GL10 gl, float fScale)
		{
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = (fScale-1.0f)*aimLayer.getPosition().x;
			float fOffY = (fScale-1.0f)*aimLayer.getPosition().y;
			
			if(aniNode != null)
				aniNode.setPosition(m_PosXY.x*fScale - fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, 
						m_PosXY.y*fScale - fOffY+layerThis.m_BG.m_fOrgScrollY*fScale);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(1.0f, 1.0f);
					sprite.setFlipX(true);
				}
			}
			
			if(fRedOutDelay != 0.0f)
			{
				CCSprite sprite = (CCSprite)aniNode.getChildren().get(0);
				ccColor3B org_color = sprite.getColor();
				sprite.setColor(ccColor3B.ccc3(128,0,0));
				super.visit(gl, fScale);
				sprite.setColor(org_color);
			}
			else
			{
				super.visit(gl, fScale);
			}
			
			if(m_bFlip)
			{
				int numNode = aniNode.getChildren().size();
				for(int i=0; i<numNode; i++)
				{
					CCSprite sprite = (CCSprite)aniNode.getChildren().get(i);
					float fX = -sprite.getPosition().x;
					float fY = sprite.getPosition().y;
					sprite.setPosition(fX, fY);
					sprite.setAnchorPoint(0.0f, 1.0f);
					sprite.setFlipX(false);
				}
			}
		}
		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");
		boolean m_bFlip = false;
		boolean FrameMove(float fElapsedTime)
		{
			float fSpeed = 12.0f*fElapsedTime;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			
			if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1)
			{
				m_PosXY.x += fSpeed*vecMove.x;
				m_PosXY.y += fSpeed*vecMove.y;
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				
				if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				if(nSelectedAni == 0)
				{

					nStayDelay--;
					
					if(nStayDelay <= 0)
					{
						nStayDelay = 10;
						nFrameCount = 0;
					}
					else
						nFrameCount = aniSet.get(nSelectedAni).size()-1;

				}
			}
			
			fRedOutDelay -= fElapsedTime;
			if(fRedOutDelay <= 0.0f)
			{
				fRedOutDelay = 0.0f;
				
				if(fHP <= 0.0f)
				{
					if(nSelectedAni != 1)
					{
						SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
						nSelectedAni = 1;
						nFrameCount = 0;
						m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
						m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
						
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0f);
						
						CVibratorManager.SetVibe(300);
					}
				}
			}
			
			
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			aniNode.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
		
		public boolean isHit(float fX, float fY)
		{	
			SpriteManager.AEERECT room = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
			float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
			float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
			float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
			
			if(fX > fRectX && fX < fRectDX && 
					fY < fRectY && fY > fRectDY)
				return true;
			return false;
		}
		
		public boolean isHitHead(float fX, float fY)
		{
			if(!m_bFlip)
			{
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x + room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX + room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectX && fX < fRectDX && 
						fY < fRectY && fY > fRectDY)
					return true;
					
			}
			else
			{
				// flipped: the area extends to the left of the position
				SpriteManager.AEERECT room = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRectX = m_PosXY.x - room.x*m_fOrgScale*m_fDisScale;
				float fRectY = m_PosXY.y - room.y*m_fOrgScale*m_fDisScale;
				float fRectDX = fRectX - room.dx*m_fOrgScale*m_fDisScale;
				float fRectDY = fRectY - room.dy*m_fOrgScale*m_fDisScale;
				
				if(fX > fRectDX && fX < fRectX && 
						fY < fRectY && fY > fRectDY)
					return true;
			}
			
			return false;
		}
		public void Hit(float fDamage)
		{
			if(nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP = fHP - fDamage;
			fRedOutDelay = 0.2f;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			
			CVibratorManager.SetVibe(150);
		}
		public void HeadHit()
		{
			SpriteManager.STFrame curFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x = m_PosXY.x + curFrame.x*m_fOrgScale + curFrame.dx/2 * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - curFrame.y*m_fOrgScale - curFrame.dy/2 * m_fOrgScale;
			
			SetAni(1);
			nFrameCount = 0;
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2.0f, fVolume*2.0f, 0, 0, 1.0f);
			
			// Only a head hit on an undamaged zombie, still at the full 16 HP, counts toward
			// nEasyOP.
			if(fHP >= 16.0f)
				layerThis.nEasyOP++;
			
			fHP = 0.0f;
			
			CVibratorManager.SetVibe(300);
		}
	}
	
	/**
	 * A one-shot hit effect. It plays its animation once and is not scaled by distance.
	 */
	class CJombieHit extends CJunAniSprite
	{
		public CJombieHit( float fPosX, float fPosY) 
		{
			super(JombieHitSpriteData, fPosX, fPosY);
		}
		float m_fOrgScale = 1.0f/6.0f;
		void visit(GL10 gl, float fScale)
		{
			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = (fScale-1.0f)*aimLayer.getPosition().x;
			float fOffY = (fScale-1.0f)*aimLayer.getPosition().y;
			
			// Only zoom and the base 1/6 scale apply here, with no distance factor.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale);
			if(aniNode != null)
				aniNode.setPosition(m_PosXY.x*fScale - fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, 
						m_PosXY.y*fScale - fOffY+layerThis.m_BG.m_fOrgScrollY*fScale);
			
			
			
			super.visit(gl, fScale);
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			// This returns false after the last frame so the caller drops the effect. The
			// animation never loops.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}

			CCNode aniNode = aniSet.get(nSelectedAni).get(nFrameCount);
			aniNode.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
	}
}
