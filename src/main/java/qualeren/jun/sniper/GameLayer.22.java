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
	// Variables
	int nEasyOP = 0;
	int nNormalOP = 0;

	// Sprite
	AimLayer aimLayer;

	// position
	CGPoint vecMove = new CGPoint();

	// Music
	AudioManager m_audioManager;
	int sound_jombihit;
	int sound_jombiscream;
	int sound_jombidead;
	SoundPool sound_pool;

	// class
	GameLayer layerThis;
	SpriteManager spm;

	// JunGE
	CJunImage_2Pieces m_BG;
	
	class CJombieL extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f / 6.0f ;
		float[] m_fSpdTrack = new float[12];
		int[] m_nAreaOrder = new int[5];
		int m_nWeekPoint = 0;
		boolean m_bFlip = false;
		float fRedOutDelay = 0.0f;
		float fHP = 16;
		float m_fDisScale;
		CGPoint m_targetPos;
		
		@Override
		void Relese() 
		{
			// HP is reset so a reused sprite starts at full 16.
			super.Relese();
			fHP = 16.0f;
		}
		
		public CJombieL(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, fY);
			m_fPosZ = fZ;
			float fDis = Math.abs(m_fPosZ);
			// Scale falls off with distance. For example, z of 1000 or -1000 gives 0.5, and z of
			// 250 gives 2. A z of 0 gives an infinite float scale, not an exception.
			m_fDisScale = 500 / fDis;
			m_fSpdTrack[0] = 0; 
			m_fSpdTrack[1] = 0; 
			m_fSpdTrack[2]= 3; 
			m_fSpdTrack[3]= 32; 
			m_fSpdTrack[4]= 13; 
			m_fSpdTrack[5]= 10; 
			m_fSpdTrack[6]= 2; 
			m_fSpdTrack[7]= 0; 
			m_fSpdTrack[8]= 4; 
			m_fSpdTrack[9]= 15; 
			m_fSpdTrack[10]= 16; 
			m_fSpdTrack[11]= 19; 
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}
		public void SetTargetPos(float fX, float fY)
		{
			m_targetPos.x = fX;
			m_targetPos.y = fY;
			// Flips when the target lies below the current position.
			if(m_targetPos.y < m_PosXY.y)
			{
				m_bFlip = true;
			}
			else
			{
				m_bFlip = false;
			}
		}
		public void SetWeekPoint(int nWeekPoint)
		{
			CCNode frame;
			CCSprite sprOrg;
			CCSprite sprite;
			int n;
			int nRes;
			
			n = aniSet.get(nSelectedAni).size();
			for(int i = 0; i < n; ++i)
			{
				frame = aniSet.get(nSelectedAni).get(i);
				if(m_nWeekPoint != nWeekPoint)
				{
					// The last five children of each frame are the weak-point slots, so weak
					// points must be 0 to 4. The old slot is reset to the plain texture before the
					// new slot is marked.
					sprOrg = (CCSprite)frame.getChildren().get(frame.getChildren().size() - 5 + m_nWeekPoint);
					sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
					
				}
				sprite = (CCSprite)frame.getChildren().get(frame.getChildren().size() - 5 + nWeekPoint);
				nRes = spm.getAvatarRes(m_data, 3 + nWeekPoint, 1);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ nRes +".png"));
			}			
			m_nWeekPoint = nWeekPoint;
		}
		
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public boolean FrameMove(float fElapsedTime)
		{
			++nFrameCount;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Ani 1 is the death animation. Returning false when it ends removes the sprite
				// after the kill is counted once.
				if(nSelectedAni == 1)
				{
					// Clear Stage
					m_attain.AddKillCount();
					return false;
				}
				else
				{
					nFrameCount = 0;
				}
			}
			if(nSelectedAni == 0)
			{
				if(nFrameCount < aniSet.get(nSelectedAni).size() - 1)
				{
					// Speed follows the walk frame, so steps are per frame, not per second. For
					// example, frame 3 moves 32 / 8 * 1.3 = 5.2 units. Only indices up to size - 2
					// are read, so a walk of more than 13 frames would run past the 12-entry
					// track.
					float fSpeed = ( m_fSpdTrack[nFrameCount] / 8.0f) * 1.3f;
					CGPoint vecMove = new CGPoint();
					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					CJunMath.JunVec2Normalize(vecMove);
					m_PosXY.x += vecMove.x * fSpeed;
					m_PosXY.y += vecMove.y * fSpeed;
					
					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					
					// A remaining distance within one step means the target has been reached,
					// which ends the game.
					if(CJunMath.getJunVec2Length(vecMove) <= fSpeed)
					{
						if(nSelectedAni == 0)
						{
							// Game Over
							layerThis.SetGameOver();
							return false;
						}
					}
				}
			}			
			
			// Death waits until the red flash has run out. Once ani 1 is running, the kill is not
			// started again.
			fRedOutDelay -= fElapsedTime;
			if(fRedOutDelay <= 0.0f) 		
			{
				fRedOutDelay = 0.0f;	
				if(fHP <= 0.0f && nSelectedAni != 1)
				{
					// The frame is read before switching to the death animation, so the walking
					// frame's centre is used. For example, frame x 60 and dx 120 move the sprite
					// right by (60 + 60) / 6 = 20.
					SpriteManager.STFrame frame = spm.getFrame(m_data,  nSelectedAni, nFrameCount);
					nSelectedAni = 1;
					nFrameCount = 0;
					m_PosXY.x += frame.x * m_fOrgScale;
					m_PosXY.x += (frame.dx / 2) * m_fOrgScale;
					m_PosXY.y -= frame.y * m_fOrgScale;
					m_PosXY.y -= (frame.dy / 2) * m_fOrgScale;
					
					final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0F);
					CVibratorManager.SetVibe(300);
				}
			}
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			int n;
			CCSprite spr;
			float fOffX, fOffY;
			ccColor3B org_color;
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
						
			// Offset 
			// If we do the zoom-in or zoom-out. We need to control to draw-spot 
			fOffX = aimLayer.getPosition().x * (fScale - 1);
			fOffY = aimLayer.getPosition().y * (fScale - 1);
			if(node != null)
			{
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			// Mirrors the frame vertically only for this draw by negating each child's y and
			// flipping it.
			if(m_bFlip)
			{
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					float x, y;
					x = spr.getPosition().x;
					y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0.0f, 0.0f);
					spr.setFlipY(true);
				}
			}
			// Only the first child is tinted red, and its colour is put back after drawing so the
			// tint lasts just while fRedOutDelay is nonzero.
			if(fRedOutDelay != 0.0f)
			{
				CCSprite sprite = (CCSprite)node.getChildren().get(0);
				org_color = sprite.getColor();
				sprite.setColor(ccColor3B.ccc3(0x80, 0, 0));
				
				super.visit(gl, fScale);
				sprite.setColor(org_color);
			}
			else
			{
				super.visit(gl, fScale);
			}
			
			
			// Undoes the mirroring done before drawing, restoring the normal anchor (0, 1). Both
			// blocks must stay paired, or the frame's children stay mirrored into the next draw.
			if(m_bFlip)
			{
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					float x, y;
					x = spr.getPosition().x;
					y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipY(false);
				}
			}
		}
		public boolean isHit(float fX, float fY)
		{
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			// This sprite always tests six object areas, regardless of the frame.
			int n = 6;
			if(m_bFlip)
			{
				for(int i = 0; i < n; ++i)
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					// When flipped, area offsets are added downward in y; otherwise they are
					// subtracted. Points on an edge never count as a hit.
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY + rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY > fRectY && fY < fRectDY)
					{
						return true;
					}
				}
			}
			else
			{
				
				for(int i = 0; i < n; ++i)
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public boolean isHeadHit(float fX, float fY)
		{
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			
			if(m_bFlip)
			{
				// m_nAreaOrder maps the weak point to a damage-area index. For example, weak point
				// 0 tests area 1 and weak point 2 tests area 3.
				rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				fRectY = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
				fRectDY = fRectY + rect.dy * m_fOrgScale * m_fDisScale;
				if(fX > fRectX && fX < fRectDX && fY > fRectY && fY < fRectDY)
				{
					return true;
				}
			}
			else
			{
				rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
				fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
				if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
				{
					return true;
				}
			}
			return false;
		}
		public void HeadHit()
		{
			SpriteManager.STFrame frame;
			frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x += frame.x * m_fOrgScale;
			m_PosXY.x += (frame.dx / 2) * m_fOrgScale;
			m_PosXY.y -= frame.y * m_fOrgScale;
			m_PosXY.y -= (frame.dy / 2) * m_fOrgScale;
			
			SetAni(1);
			nFrameCount = 0;
			
			final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			// Every head hit on this type counts toward nNormalOP.
			++layerThis.nNormalOP;
			CVibratorManager.SetVibe(300);
		}
		/**
		 * Damage only applies while walking (ani 0), so hits during the death animation are
		 * ignored.
		 */
		public void Hit(float fDamage)
		{
			if(nSelectedAni == 0)
			{
				fHP -= fDamage;
				fRedOutDelay = 0.2f;
				final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombiscream, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
				sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
				CVibratorManager.SetVibe(150);
			}
		}
	}
	class CJombieM extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 6;
		float m_fOrgScale = (1.0f / 6.0f);
		float m_fDisScale = 0.0f;
		
		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public CJombieM(SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ)
		{
			super(data, fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			// Flips horizontally when the target is to the left.
			if(vecTarget.x < m_PosXY.x)
			{
				m_bFlip = true;
			}
			else
			{
				m_bFlip = false;
			}
		}
		void visit(GL10 gl, float fScale)
		{
			int n;
			CCSprite spr;
			float fOffX, fOffY;
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Offset
			// If we do the zoom-in or zoom-out. We need to control to draw-spot 
			fOffX = aimLayer.getPosition().x * (fScale - 1);
			fOffY = aimLayer.getPosition().y * (fScale - 1);
			if(node != null)
			{
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			// Mirrors children in x just for this draw; the block after drawing restores them.
			if(m_bFlip)
			{				
				float x, y;
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					x = -spr.getPosition().x;
					y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(1.0f, 1.0f);
					spr.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			
			
			if(m_bFlip)
			{
				float x, y;
				n = node.getChildren().size();
				for(int i = 0; i < n; ++i)
				{
					spr = (CCSprite) node.getChildren().get(i);
					x = -spr.getPosition().x;
					y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipX(false);
				}
			}
		}
		void Relese()
		{
			// HP is reset to the full 6 before release so a reused sprite starts fresh.
			fHP = 6;
			super.Relese();
		}
		boolean FrameMove(float fElapsedTime)
		{
			
			// Unlike CJombieL, movement is time-based: 7 units per second, and it continues during
			// every animation.
			float fSpeed = fElapsedTime * 7.0f;
			CCNode node = null;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;			
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fSpeed;
			m_PosXY.y += vecMove.y * fSpeed;
			
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;			
			
			// Reaching the target ends the game only while walking, not during hit or death
			// animations.
			if(CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				// Game Over
				layerThis.SetGameOver();
				return false;
			}
			else
			{
				++nFrameCount;
				if(nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					// Ani 2 and 3 are death animations. When they end, the kill is counted and the
					// sprite is removed.
					if(nSelectedAni == 2 || nSelectedAni == 3)
					{
						// Clear Stage
						m_attain.AddKillCount();
						return false;
					}
					// When the hit reaction ends, the zombie dies if HP is gone; otherwise it
					// resumes walking.
					if(nSelectedAni == 1)
					{
						if(fHP <= 0)
						{
							nSelectedAni = 2;
							final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1.0F);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				node = aniSet.get(nSelectedAni).get(nFrameCount);
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
			return true;
		}
		public boolean isHit(float fX, float fY)
		{
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for(int i = 0; i < n; ++i)
			{
				if(!m_bFlip)
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					// When flipped, the area is mirrored in x, so it extends leftward from fRectX.
					fRectX = m_PosXY.x - rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX - rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}			
			return false;
		}
		public boolean isHitHead(float fX, float fY)
		{
			int n = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
			float fRectX, fRectY;
			float fRectDX, fRectDY;
			SpriteManager.AEERECT rect;
			for(int i = 0; i < n; ++i)
			{
				if(!m_bFlip)
				{
					rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
					fRectX = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX + rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
					fRectX = m_PosXY.x - rect.x * m_fOrgScale * m_fDisScale;
					fRectY = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					fRectDX = fRectX - rect.dx * m_fOrgScale * m_fDisScale;
					fRectDY = fRectY - rect.dy * m_fOrgScale * m_fDisScale;
					if(fX > fRectDX && fX < fRectX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			// Hits are ignored once a death animation is playing.
			if(nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP -= fDamage;
			SetAni(1);
			final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			CVibratorManager.SetVibe(150);
		}
		public void HeadHit()
		{
			SetAni(3);
			final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			sound_pool.play(sound_jombidead, fVolume * 2.0f, fVolume * 2.0f, 0, 0, 1.0F);
			// nEasyOP counts only head hits on an untouched zombie, since any earlier hit drops HP
			// below 6.
			if(fHP >= 6.0f)
			{
				++layerThis.nEasyOP;
			}
			// HP is zeroed so a later check cannot treat this zombie as alive.
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
}
