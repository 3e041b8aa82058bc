package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Zombies are drawn and hit-tested in layer coordinates scaled by a depth factor. The two inner
 * classes share this logic and differ only in health, speed and the head-shot bonus rule.
 */
public class GameLayer extends CJunLayer {
	/**
	 * Starts with 6 HP and moves 9 units per second. In FrameMove, animation 0 is walking, 1 is
	 * hit, and 2 and 3 are dying.
	 */
	class CJombieJ extends CJunAniSprite {
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 6;
		float m_fOrgScale;
		float m_fDisScale;
		public CJombieJ (SpriteManager.STSpriteData data,float fPosX,float fPosY,float fPosZ)
		{
			super(data,fPosX,fPosY);
			// Depth factor is 500 / |z|. At z = -1000 the factor is 0.5, so the drawn scale at
			// zoom 1 is 1/6 * 0.5, about 0.083. A z of 0 makes the float division infinite.
			m_fOrgScale = 1.0f / 6.f;
			m_fDisScale = 0;
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetPosition(float fPosX,float fPosY,float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetTarget(float fX,float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x)
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			// Subtracting aim * (fScale - 1) keeps the aim point fixed while zooming. With aim x =
			// 200 and fScale = 2 the offset is 200, so a point at 200 draws at 400 - 200 = 200. At
			// fScale 1 the offset is 0.
			float fOffX = aimLayer.getPosition().x * (fScale - 1);
			float fOffY = aimLayer.getPosition().y * (fScale - 1);
			if (pNode != null)
			{
				float fPosX = m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale;
				float fPosY = m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale;
				pNode.setPosition(fPosX,fPosY);
				
			}
			pNode.setScale(m_fOrgScale * fScale * m_fDisScale);
			
			// Mirrors each child's x offset and anchor only for this draw. The block after
			// super.visit undoes it, so the stored frame data stays unflipped between frames. The
			// undo must stay after the draw.
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(1, 1);
					pSpr.setFlipX(true);
				}
			}
			
			super.visit(gl,fScale);
			
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(0, 1);
					pSpr.setFlipX(false);
				}
			}
			
		}
		void Relese()
		{
			fHP = 5;
			super.Relese();
		}
		boolean FrameMove(float fElapsedTime)
		{
			// Each step has a fixed length toward the target. At 30 fps, 0.033 s * 9 is about 0.3
			// units.
			float fSpeed = fElapsedTime * 9;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fSpeed;
			m_PosXY.y += vecMove.y * fSpeed;
			
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			// Game over fires only while walking (animation 0) and within one step of the target.
			// A zombie in a hit or dying animation cannot end the game.
			if (CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
			}
			else
			{
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					// The kill is counted once the last frame of a dying animation has played.
					// Returning false then reports that this zombie has finished.
					if ( nSelectedAni == 2 || nSelectedAni == 3)
					{
						m_attain.AddKillCount();
						return false;
					}
					else if (nSelectedAni == 1)
					{
						// When the hit animation ends, the zombie dies if its HP is used up and
						// otherwise walks again. Both cases restart at frame 0.
						if (fHP <= 0)
						{
							nSelectedAni = 2;
							float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
							sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				// The frame is positioned in unzoomed layer space here; visit repositions it with
				// zoom and scroll.
				CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
				pNode.setPosition(m_PosXY.x,m_PosXY.y);
				return true;
			}
			return false;
		}
		
		public boolean isHit(float fX,float fY)
		{
			// Body rectangles use the same scale as drawing. Their y runs downward from the rect
			// origin, and the flag picks the x direction. Points on an edge do not count because
			// the comparisons are strict.
			for (int i = 0,n = spm.getObjectCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip)
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public boolean isHitHead(float fX,float fY)
		{
			// Head rectangles are tested like body rectangles, using the damage areas of the
			// current frame.
			for (int i = 0,n = spm.getDamageCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip == false)
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			// Ignored once dying, so a dead zombie takes no more damage and replays no sounds.
			if (nSelectedAni != 2 && nSelectedAni != 3)
			{
				fHP = fHP - fDamage;
				SetAni(1);
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
				// Sounds play at twice the music stream volume.
				sound_pool.play(sound_jombiscream, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
				sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			}
		}
		public void HeadHit()
		{
			// A head hit kills the zombie regardless of its remaining HP.
			SetAni(2);
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
			sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			sound_pool.play(sound_jombidead, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			// The bonus counter rises only if the zombie had taken at most 3 damage from its
			// starting 6.
			if (fHP >= 3)
			{
				layerThis.nEasyOP++;
			}
			// Zeroing HP means a later Hit still finds the zombie dead.
			fHP = 0;
		}
	}
	/**
	 * Same behaviour as CJombieJ with 12 HP and a speed of 11 units per second.
	 */
	class CJombieK extends CJunAniSprite {
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false;
		float fHP = 12;
		float m_fOrgScale;
		float m_fDisScale;
		public CJombieK (SpriteManager.STSpriteData data,float fPosX,float fPosY,float fPosZ)
		{
			super(data,fPosX,fPosY);
			m_fOrgScale = 1.0f / 6.f;
			m_fDisScale = 0;
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetPosition(float fPosX,float fPosY,float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}
		public void SetTarget(float fX,float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x)
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1);
			float fOffY = aimLayer.getPosition().y * (fScale - 1);
			if (pNode != null)
			{
				float fPosX = m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale;
				float fPosY = m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale;
				pNode.setPosition(fPosX,fPosY);
				
			}
			pNode.setScale(m_fOrgScale * fScale * m_fDisScale);
			
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(1, 1);
					pSpr.setFlipX(true);
				}
			}
			
			super.visit(gl,fScale);
			
			if (m_bFlip)
			{
				for (int i = 0,n = pNode.getChildren().size();i < n;i++)
				{
					CCSprite pSpr = (CCSprite)pNode.getChildren().get(i);
					pSpr.setPosition( - pSpr.getPosition().x, pSpr.getPosition().y);
					pSpr.setAnchorPoint(0, 1);
					pSpr.setFlipX(false);
				}
			}
			
		}
		void Relese()
		{
			fHP = 12;
			super.Relese();
		}
		boolean FrameMove(float fElapsedTime)
		{
			float fSpeed = fElapsedTime * 11;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fSpeed;
			m_PosXY.y += vecMove.y * fSpeed;
			
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			if (CJunMath.getJunVec2Length(vecMove) <= fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
			}
			else
			{
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					if ( nSelectedAni == 2 || nSelectedAni == 3)
					{
						m_attain.AddKillCount();
						return false;
					}
					else if (nSelectedAni == 1)
					{
						if (fHP <= 0)
						{
							nSelectedAni = 2;
							float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
							sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
				pNode.setPosition(m_PosXY.x,m_PosXY.y);
				return true;
				
			}
			return false;
		}
		
		public boolean isHit(float fX,float fY)
		{
			for (int i = 0,n = spm.getObjectCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip)
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public boolean isHitHead(float fX,float fY)
		{
			for (int i = 0,n = spm.getDamageCount(m_data,nSelectedAni,nFrameCount);i < n;i++)
			{
				if (m_bFlip == false)
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX + pRect.dx * m_fOrgScale * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX > fRectX && fX < fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT pRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x - pRect.x * m_fOrgScale * m_fDisScale;
					float fRectY = m_PosXY.y - pRect.y * m_fOrgScale * m_fDisScale;
					float fRectDX = fRectX - pRect.dx * m_fOrgScale  * m_fDisScale;
					float fRectDY = fRectY - pRect.dy  * m_fOrgScale * m_fDisScale;
					if (fX < fRectX && fX > fRectDX && fY < fRectY && fY > fRectDY)
					{
						return true;
					}
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			if (nSelectedAni != 2 && nSelectedAni != 3)
			{
				fHP = fHP - fDamage;
				SetAni(1);
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
				sound_pool.play(sound_jombiscream, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
				sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			}
		}
		public void HeadHit()
		{
			SetAni(2);
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );   
			sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			sound_pool.play(sound_jombidead, 2 * fVolume, 2 * fVolume, 0, 0, 1f);
			// The bonus counts only when the zombie is still at its full 12 HP.
			if (fHP >= 12)
			{
				layerThis.nEasyOP++;
			}
			fHP = 0;
		}
	}
	SoundPool sound_pool;
	int sound_jombihit;
	int sound_jombiscream;
	int sound_jombidead;
	/**
	 * Counts head-shot kills that met each zombie type's HP threshold.
	 */
	int nEasyOP = 0;
	
	CGPoint vecMove = new CGPoint();
	AimLayer aimLayer;
	SpriteManager spm;
	CJunImage_2Pieces m_BG;
	GameLayer layerThis;
	AudioManager  m_audioManager;
	
}
