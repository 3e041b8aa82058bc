package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;
	int sound_jombidead;
	int sound_jombihit;
	SoundPool sound_pool;
	AudioManager m_audioManager;

	SpriteManager spm;

	CGPoint vecMove = new CGPoint();

	AimLayer aimLayer;

	CJunImage_2Pieces m_BG;

	class CBackGroundStage5 extends CJunImage_2Pieces
	{
		public CBackGroundStage5()
		{
			super();

			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10008_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10009_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			{
				CreateMesh();
			}
		}

		public void Release()
		{
			// Keys must match those used in the constructor, or the textures stay cached.
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10008_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10009_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	class CBackGroundStage4 extends CJunImage_2Pieces
	{
		public CBackGroundStage4()
		{
			super();

			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10012_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10013_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			{
				CreateMesh();
			}
		}

		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3()
		{
			super();

			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10011_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			{
				CreateMesh();
			}
		}

		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10011_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	class CBossA_Boss24 extends CJunAniSprite
	{
		float fFearTime;
		float fFearDelay;
		CGPoint vecTarget;
		boolean m_bFlip;
		boolean[] m_bIsHit;
		float m_fOrgScale;
		float m_fDisScale;

		float m_nHP;

		public CBossA_Boss24(SpriteManager.STSpriteData data, float fPosX, float fPosY,
				float fPosZ)
		{
			super(data, fPosX, fPosY);

			fFearTime = 0.0f;
			fFearDelay = 3.0f;
			vecTarget = new CGPoint();
			m_bFlip = false;
			m_bIsHit = new boolean[3];
			// Base scale is about 0.1667. The depth scale is 500 / |z|, so z = -1000 halves it,
			// and z = 0 gives an infinite scale.
			m_fOrgScale = 25.0f / 150.0f;
			m_fDisScale = 0.0f;

			m_nHP = 2.0f;

			m_fPosZ = fPosZ;

			float fDis = Math.abs(m_fPosZ);

			m_fDisScale = 500.0f / fDis;

			{
				int i, j;

				// Only animations 1 to 3 get the extra texture on child 4. Frames with fewer than
				// five children are left as they are.
				for (j = 1; j <= 3; j++) {
					int n = aniSet.get(j).size();
					for (i = 0; i < n; i++) {
						CCNode frame = aniSet.get(j).get(i);

						if (frame.getChildren().size() >= 5) {
							CCSprite sprite = (CCSprite) frame.getChildren()
									.get(4);
							sprite.setTexture(CCTextureCache
									.sharedTextureCache().addImage(
											"sprite/413.png"));
						}
					}
				}
			}

			// Index 2 starts as already hit, so only weak points 0 and 1 can be struck.
			m_bIsHit[2] = true;
		}

		public void SetPosition(float fPosX, float fPosY, float fPosZ)
		{
			super.SetPosition(fPosX, fPosY);

			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);

			m_fDisScale = 500.0f / fDis;
		}

		public void HitWeekPoint(int nWeekPoint)
		{
			int i, j;

			for (j = 1; j <= 3; j++) {
				int n = aniSet.get(j).size();
				for (i = 0; i < n; i++) {
					CCNode frame = aniSet.get(j).get(i);

					if (frame.getChildren().size() >= 5) {
						// Weak point 0 retextures child 3 with 411.png, and weak point 1
						// retextures child 2 with 410.png.
						CCSprite sprite = (CCSprite) frame.getChildren().get(
								3 - nWeekPoint);
						sprite.setTexture(CCTextureCache.sharedTextureCache()
								.addImage(
										"sprite/" + (411 - nWeekPoint) + ".png"));
					}
				}
			}

			m_bIsHit[nWeekPoint] = true;
		}

		public void SetTarget(float fX, float fY)
		{
			vecTarget.x = fX;
			vecTarget.y = fY;

			// The sprite faces the target: a target to its left turns on mirrored drawing and hit
			// areas.
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}
		}

		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = 0.0f;
			float fOffY = 0.0f;

			// Offsets keep the point under the aim layer fixed while the scene is scaled by
			// fScale; at fScale 1 both offsets are zero.
			fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			fOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}

			node.setScale(m_fOrgScale * fScale * m_fDisScale);

			if (m_bFlip == true) {
				int i = 0;
				// Frame nodes are shared, so children are mirrored only for this draw and restored
				// after super.visit; skipping the restore would flip them again on the next frame.
				int n = node.getChildren().size();
				for (i = 0; i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);

					float x = -spr.getPosition().x;
					float y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
			}

			super.visit(gl, fScale);

			if (m_bFlip == true) {
				int i = 0;
				int n = node.getChildren().size();
				for (i = 0; i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);

					float x = -spr.getPosition().x;
					float y = spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
				}
			}
		}

		void Relese()
		{
			m_nHP = 2.0f;

			m_bIsHit[2] = true;
			m_bIsHit[1] = false;
			m_bIsHit[0] = false;
			fFearTime = 0.0f;
			fFearDelay = 3.0f;

			super.Relese();
		}

		boolean FrameMove(float fElapsedTime)
		{
			// 5 units per second, e.g. 0.033 s gives a step of 0.165.
			float fSpeed = fElapsedTime * 5.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;

			CJunMath.JunVec2Normalize(vecMove);

			if (nSelectedAni == 0) {
				m_PosXY.x += vecMove.x * fSpeed;
				m_PosXY.y += vecMove.y * fSpeed;
			}

			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;

			// Reaching the target counts only while walking; hit and fear animations never end the
			// game.
			if (CJunMath.getJunVec2Length(vecMove) <= fSpeed
					&& nSelectedAni == 0) {
				layerThis.SetGameOver();
			} else {
				nFrameCount++;

				if (nSelectedAni == 0) {
					// The fear delay runs only while walking and is checked at the end of a walk
					// cycle, so fear can start a little later than 3 s.
					fFearDelay -= fElapsedTime;
				}

				if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
					if (nSelectedAni == 5) {
						m_attain.AddKillCount();
						
						return false;
					} else if (nSelectedAni == 0) {
						if (fFearDelay <= 0.0f) {
							nSelectedAni = 1;
							fFearDelay = 3.0f;
						}
					} else if (nSelectedAni == 1) {
						nSelectedAni = 2;
						// With 4, the fear animation plays four full loops before state 3.
						fFearTime = 4.0f;
					} else if (nSelectedAni == 2) {
						fFearTime -= 1.0f;

						if (fFearTime <= 0.0f) {
							fFearTime = 0.0f;
							nSelectedAni = 3;
						}
					} else if (nSelectedAni == 3) {
						nSelectedAni = 0;
					} else if (nSelectedAni == 4) {
						// HeadHit lowers HP and sets state 4; the death state is chosen only when
						// that animation finishes.
						if (m_nHP > 0) {
							nSelectedAni = 0;
						} else {
							nSelectedAni = 5;
							float fVolume = m_audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool
									.play(sound_jombidead, fVolume, fVolume,
											0, 0, 1);
						}
					}

					nFrameCount = 0;
				}

				CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

				node.setPosition(m_PosXY.x, m_PosXY.y);

				return true;
			}

			return false;
		}

		public boolean isHit(float fX, float fY)
		{
			// Area y values grow downward from the sprite position. When flipped, the x extents
			// are mirrored to the left and the comparisons are reversed to match.
			if (m_bFlip == false) {
				int i = 0;
				int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
				for (i = 0; i < n; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);

					float fRectX = m_PosXY.x + rect.x * m_fOrgScale
							* m_fDisScale;
					float fRectY = m_PosXY.y - rect.y * m_fOrgScale
							* m_fDisScale;
					float fRectDX = fRectX + rect.dx * m_fOrgScale
							* m_fDisScale;
					float fRectDY = fRectY - rect.dy * m_fOrgScale
							* m_fDisScale;

					if (fX > fRectX && fX < fRectDX && fY < fRectY
							&& fY > fRectDY) {
						return true;
					}
				}
			} else {
				int i = 0;
				int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
				for (i = 0; i < n; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);

					float fRectX = m_PosXY.x - rect.x * m_fOrgScale
							* m_fDisScale;
					float fRectY = m_PosXY.y - rect.y * m_fOrgScale
							* m_fDisScale;
					float fRectDX = fRectX - rect.dx * m_fOrgScale
							* m_fDisScale;
					float fRectDY = fRectY - rect.dy * m_fOrgScale
							* m_fDisScale;

					if (fX < fRectX && fX > fRectDX && fY < fRectY
							&& fY > fRectDY) {
						return true;
					}
				}
			}

			return false;
		}

		public boolean isHitHead(float fX, float fY, float fZ, float fDis)
		{
			int nDamageCount = spm.getDamageCount(m_data, nSelectedAni,
					nFrameCount);

			// Only frames with more than two damage areas expose weak points, and only the first
			// two areas are tested.
			if (nDamageCount > 2) {
				int i;
				for (i = 0; i < 2; i++) {
					if (m_bFlip == false) {
						SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
								nFrameCount, i);

						float fRectX = m_PosXY.x + rect.x * m_fOrgScale
								* m_fDisScale;
						float fRectY = m_PosXY.y - rect.y * m_fOrgScale
								* m_fDisScale;
						float fRectDX = fRectX + rect.dx * m_fOrgScale
								* m_fDisScale;
						float fRectDY = fRectY - rect.dy * m_fOrgScale
								* m_fDisScale;

						if (fX > fRectX && fX < fRectDX && fY < fRectY
								&& fY > fRectDY) {
							// The first area containing the point decides the result. A shot at
							// the right spot but too far in depth still returns true without
							// marking the weak point.
							if (m_bIsHit[i] == false) {
								if (Math.abs(fZ - m_fPosZ) <= fDis) {
									HitWeekPoint(i);
								}

								return true;
							} else {
								return false;
							}
						}
					} else {
						SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
								nFrameCount, i);

						float fRectX = m_PosXY.x - rect.x * m_fOrgScale
								* m_fDisScale;
						float fRectY = m_PosXY.y - rect.y * m_fOrgScale
								* m_fDisScale;
						float fRectDX = fRectX - rect.dx * m_fOrgScale
								* m_fDisScale;
						float fRectDY = fRectY - rect.dy * m_fOrgScale
								* m_fDisScale;

						if (fX < fRectX && fX > fRectDX && fY < fRectY
								&& fY > fRectDY) {
							if (m_bIsHit[i] == false) {
								if (Math.abs(fZ - m_fPosZ) <= fDis) {
									HitWeekPoint(i);
								}

								return true;
							} else {
								return false;
							}
						}
					}
				}
			} else {
				return false;
			}

			return false;
		}

		public void Hit(float fDamage)
		{

		}

		public void HeadHit()
		{
			SetAni(4);
			m_nHP--;
			float fVolume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fVolume * 2.0f, fVolume * 2.0f, 0,
					0, 1);
			sound_pool.play(sound_jombidead, fVolume * 2.0f, fVolume * 2.0f, 0,
					0, 1);

			CVibratorManager.SetVibe(300);
		}
	}
}
