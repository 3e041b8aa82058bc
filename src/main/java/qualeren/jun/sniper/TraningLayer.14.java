package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer
{
	
	// background image
	CJunImage_2Pieces	m_BG;
		
	// filter drawn over a target while zoomed
	CCColorLayer	m_TargetFilter;
	
	// score counters
	int	nOneKillCount		= 0;
	int nMaxCombo			= 0;
	int nNormalOP			= 0;
	int nNormalScore		= 0;
	
	// wind direction: -1, 0 or 1
	int			m_nWindDirection 	= 0;

	
	List<CTargetMark>	listTargetMark			= new LinkedList<CTargetMark>();
	
	List<CTargetDrum>			listTargetDrum			= new LinkedList<CTargetDrum>();
	
	List<CTargetStayPannel>		listTargetStayPannel		= new LinkedList<CTargetStayPannel>();
	
	List<CTargetMovePannel>		listTargetMovePannel		= new LinkedList<CTargetMovePannel>();	
	
	List<CTargetSpeedPannel>	listTargetSpeedPannel		= new LinkedList<CTargetSpeedPannel>();	
	
	List<CTraningLayerBullet> 	listBullet					= new LinkedList<CTraningLayerBullet>();
	
	List<CJombieMiss> 	listJombieMiss						= new LinkedList<CJombieMiss>();
	
	List<CWall> listWall										= new LinkedList<CWall>();
	
	LinkedList<COPSeedEffect> listOPSeed								= new LinkedList<COPSeedEffect>();
	
	int		m_nStage	= 0;
	
	 // sound
	 AudioManager	m_audioManager;
	 TraningLayer layerThis;
	 SoundPool sound_pool;
	 int sound_bound;
	 int sound_targetcrash;
	 int sound_targethit;
	 
	 
	AimLayer aimLayer;

	 SpriteManager spm;
	 
	 SpriteManager.STSpriteData	JombieMissSpriteData;
	 SpriteManager.STSpriteData	OPSeedSpriteData;
	 
	 class CWall  extends CJunAniSprite
	 {
		 @Override
		void visit(GL10 gl, float fScale)
		{
					CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);


					// Scales about the aim layer position A, so screen = A + (p - A) * fScale.
					// With A = 100, p = 120 and fScale 2, 120*2 - 100 = 140, and the point under
					// the aim stays fixed.
					float fOffX	= aimLayer.getPosition().x * (fScale-1);
					float fOffY	= aimLayer.getPosition().y * (fScale-1);
					aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
					if (ani != null)
					{
						ani.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  );
					}
					super.visit(gl, fScale);
		}

		public CWall(SpriteManager.STSpriteData data, float x, float y, float z)
		{	
			
			super(data, x, y);
			m_fPosZ = z;
		}

		boolean isHit(float fX, float fY)
		{
			boolean bRet = false;
			
			int nCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for (int i=0; i<nCount; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				float fL = m_PosXY.x + (float)rect.x;
				// Rect y grows downward: top is y minus rect.y and bottom is top minus dy. A point
				// on an edge misses.
				float fT = m_PosXY.y - (float)rect.y;
				float fR = fL + (float)rect.dx;
				float fB = fT - (float)rect.dy;
				
				if (fX > fL && fX < fR && fY < fT && fY > fB)
				{
					bRet = true;
					break;
				}
					

			}
			return bRet;
		}
	 }
	 
	 
	 class CTouchMarkEffect extends CJunFontEffect
	 {

		public CTouchMarkEffect(SpriteManager.STSpriteData data, float x, float y)
		{
			super(data, x, y);
			nSelectedAni = 1;
			nFrameCount	= 0;
		}
		

		int m_nLimitLoop	= 0;
		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			if (nFrameCount >= (aniSet.get(nSelectedAni).size()))
			{
				nFrameCount = 0;
				
				m_nLimitLoop++;
				
				// finished after three loops
				if (m_nLimitLoop >= 3)
				{
					m_nLimitLoop = 0;
					return false;
				}
			}
			
			return true;	
		}
		@Override
		void visit(GL10 gl, float fScale)
		{
				CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);
				
				ani.setPosition(m_PosXY.x, m_PosXY.y);
		
				if (ani != null)
					ani.visit(gl);
		}
	}
	 
	 
	class CTargetPannel extends CJunAniSprite
	{
		public CTargetPannel(SpriteManager.STSpriteData data, float x, float y, float z)
		{
			super(data, x, y);
			// lower panels are placed further away
			m_fPosZ		= z + ((float)TraningLayer.this.height - y)*0.01f;
			// Example: z = -500 and y = height - 100 give m_fPosZ = -499 and m_fDisScale ≈ 1.002.
			// m_fPosZ must be nonzero for the division.
			float fDis					= Math.abs(m_fPosZ);
			m_fDisScale	= 500.0f/fDis;
		}

		boolean isHit(float fX, float fY)
		{
			return false;
		}
		boolean isHeadHit(float fX, float fY)
		{
			return false;
		}
		void Hit(float fDamage, float fX, float fY)
		{
		}
		void HeadHit(float fX, float fY)
		{
		}
		void DelMark()
		{
		}
		int			nNum				= 0;
		float		m_fHP				= 3.0f;
		float		m_fOrgScale			= 0.125f;		// original panel scale
		float		m_fDisScale			= 1.0f;

	}
	

	
	SpriteManager.STSpriteData		TargetBulletMarkData;
	
	class CTargetStayPannel extends CTargetPannel
	{
		public CTargetStayPannel(SpriteManager.STSpriteData data, float x, float y, float z, float fKillTime)
		{
			super(data, x, y, z);
			nSelectedAni = 4;
			m_fKillTime	= fKillTime;
		}

		float       m_fActiveTime    = 0.2f;
		CTargetMark mark      		= null;
		float    	m_fKillTime		= 10.0f;
				
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			for (CTargetBulletMark bulletMark:listBulletMark)
			{
				bulletMark.FrameMove(fElapsedTime);
			}
			
			m_fKillTime		-= fElapsedTime;
			
			// Running out of time also counts a kill and drops the panel's marks.
			if(m_fKillTime <= 0.0f)
			{
				m_fKillTime			= 0.0f;
				listBulletMark.clear();
				DelMark();
				TraningLayer.this.m_attain.AddKillCount();
				return false;
			}
			
			m_fActiveTime -= fElapsedTime;
			if (m_fActiveTime <= 0)
			{
				nFrameCount++;
				
				m_fActiveTime = 0;
				// Only one mark per panel, created once the panel is in idle animation 0 after the
				// active delay.
				if (mark == null)
				{
					if(nSelectedAni == 0)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30.0f);
						listTargetMark.add(mark);
					}
					
				}
			}
			
			


			// Animation flow: 4 (appear) and 1 (hit) return to 0 (idle), 2 leads to 3, and the end
			// of 3 ends the panel and counts a kill.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1 || nSelectedAni == 4)
					nSelectedAni = 0;
				else if (nSelectedAni == 2)
					nSelectedAni = 3;
				else if (nSelectedAni == 3)
				{
					
					// a one-shot kill drops an OP seed
					if (m_bOneKilled)
					{
						// nNum must be a valid index into listTrainingOPInfo.
						UserInfo.CTrainingOPInfo	cTrainingOPInfo	= UserInfo.listTrainingOPInfo.get(nNum);
						if(cTrainingOPInfo!= null &&
								cTrainingOPInfo.m_byState == 3 		)
						{
							COPSeedEffect cEff		= new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y + 8* m_fDisScale );
						
							if(layerThis.m_nStage == 4) cEff.SetNum(25);	
							else					cEff.SetNum(10);
						
							listOPSeed.add(cEff);	
						}
					}
					
					TraningLayer.this.m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			CCNode ani = aniSet.get(nSelectedAni).get(nFrameCount);
			ani.setPosition(m_PosXY.x, m_PosXY.y);
			ani.setAnchorPoint(0, 0);
			
			return true;
		}

		

		@Override
		void visit(GL10 gl, float fScale)
		{
					CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);


					float fOffX	= aimLayer.getPosition().x * (fScale-1);
					float fOffY	= aimLayer.getPosition().y * (fScale-1);
					aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
					if (ani != null)
					{
						ani.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  );

					}


						super.visit(gl, fScale);

					
					// while zoomed, draw bullet marks clipped to the target by the stencil
					if (fScale != 1)
					{
						// Stencil pass one: the filter draws no pixels but increments the stencil
						// over its shape, so the next test can hold the bullet marks to the target
						// area.
						gl.glStencilFunc(GL10.GL_NEVER, 0, 0);                
				                gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
								
		                
		                float fDrawX = m_PosXY.x;
		                fDrawX	-= 89 * 0.5f;
		                
		                
		                m_TargetFilter.setScale(m_fOrgScale * fScale * m_fDisScale);
						m_TargetFilter.setAnchorPoint(0.5f, 0);
						m_TargetFilter.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale - ( 89 *0.5f) , m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  + ( 13 * m_fOrgScale * fScale * m_fDisScale) );
		                
		                
		    			m_TargetFilter.visit(gl);
		                // Bullet marks pass only where stencil bit 2 is set after that increment,
		                // so marks outside the filter shape are not drawn.
		                gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);       
		                gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);   
		                    
		    			
		            	for (CTargetBulletMark listBulletMarks:listBulletMark)
		            	{
		            		listBulletMarks.visit(gl, fScale);
		            	}
		    			
						
	 	    			// A second filter pass decrements over the same shape, returning the
	 	    			// stencil to its value before this panel; without it, later panels would
	 	    			// test against raised values.
	 	    			gl.glStencilFunc(GL10.GL_NEVER, 0, 0);                
			                gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR, GL10.GL_DECR);
		                
	 	    			m_TargetFilter.visit(gl);
	 	    			
	 	    			
	 	    			// Leaves the stencil test as NOTEQUAL 0 on bit 1 with KEEP, the state the
	 	    			// drawing after this panel runs under.
	 	    			gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);        
	 	    			
	 	                gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
					}


		}

		@Override
		boolean isHit(float fX, float fY)
		{
			// No hit while the appear animation 4 plays. The body box is ±5.5 by ±8 around a point
			// 10 above the position, all times m_fDisScale.
			return nSelectedAni != 4 && Math.abs(m_PosXY.x - fX) < 5.5f * m_fDisScale
					&& Math.abs(m_PosXY.y + 10* m_fDisScale - fY) < 8.0f* m_fDisScale;
		}

		@Override
		boolean isHeadHit(float fX, float fY)
		{
			return nSelectedAni != 4 && Math.abs(m_PosXY.x - fX) < 1.5f * m_fDisScale
					&& Math.abs(m_PosXY.y + 10* m_fDisScale - fY) < 1.5f* m_fDisScale;
		}

		@Override
		void HeadHit(float fX, float fY)
		{
			// A head hit leaves m_fHP unchanged; the one-kill flag decides the OP seed drop at the
			// end of animation 3.
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			
			if(SetTrainingOPRESERV(nNum)) { layerThis.nNormalOP++; }
			
			layerThis.nNormalScore++;
			DelMark();
		}

		@Override
		void Hit(float fDamage, float fX, float fY)
		{
			m_fHP -= fDamage;
			if (m_fHP <= 0)
			{
				nSelectedAni = 2;
				listBulletMark.clear();
				
				if(SetTrainingOPRESERV(nNum)) { layerThis.nNormalOP++; }
				
				layerThis.nNormalScore++;
				

				
				float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_targetcrash, fDeviceVolume, fDeviceVolume, 0, 0,  1);				

					CVibratorManager.SetVibe(150);

				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				
				listBulletMark.add(new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ));
				
				float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, fDeviceVolume, fDeviceVolume, 0, 0,  1);				
				
				CVibratorManager.SetVibe(150);
				
				
			}

		}

		@Override
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}

		boolean			m_bOneKilled		= false;


		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();


	}
	

	class CTraningLayerBullet extends CJunAniSprite
	{
		float		m_fDamage			= 0.0f;
		float		m_fScale			= 0.0f;
		float		m_fSpeed			= 0.0f;
		float		m_fLimitDis			= 0.0f;
		CGPoint		vecHead				= new CGPoint();
		float		m_fOrgScale			= 0.125f;
		float		m_fFrameCount		= 0.0f;

		public CTraningLayerBullet(SpriteManager.STSpriteData data, float fPosX, float fPosY)
		{
			super(data, fPosX, fPosY);

			UserInfo.CRifleInfo rifle			= (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunBarrelInfo gunBarrel	= (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			UserInfo.CBulletInfo bullet			= (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);

			// Barrel and bullet values are percentages: a rifle speed of 800 with a barrel value
			// of 110 gives 880.
			m_fSpeed		= rifle.fBulletSpeed * (gunBarrel.fBulletSpeed * 0.01f);
			m_fLimitDis		= rifle.fRange * (gunBarrel.fRange * 0.01f);
			m_fScale		= aimLayer.fScopeZoomScale;
			m_fDamage		= rifle.fDamage * (bullet.fDamage * 0.01f);

			// store the position relative to the background scroll
			m_PosXY.x		= fPosX - m_BG.m_fOrgScrollX;
			m_PosXY.y		= fPosY - m_BG.m_fOrgScrollY;
			m_fPosZ			= 0.0f;
			m_fFrameCount	= 0.0f;
		}

		@Override
		public void visit(GL10 gl, float fScale)
		{
			// drawn only once the bullet has travelled a short distance
			if (m_fPosZ < -m_fSpeed * 0.4f)
			{
				float fOffX	= aimLayer.getPosition().x * (fScale-1);
				float fOffY	= aimLayer.getPosition().y * (fScale-1);
				CCNode ani	= aniSet.get(nSelectedAni).get(nFrameCount);
				ani.setScale(m_fOrgScale * fScale * m_fScale);
				ani.setPosition(m_PosXY.x * fScale - fOffX + m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + m_BG.m_fOrgScrollY * fScale  );
				super.visit(gl, fScale);
			}
		}

		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			boolean bOutOfRange = false;

			UserInfo.CRifleInfo rifle			= (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo gunStock		= (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);

			// Advances 10 animation frames per second and wraps to 0 at the end of the sequence.
			m_fFrameCount	+= 10.0f * fElapsedTime;
			nFrameCount		= (int)m_fFrameCount;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount		= 0;
				m_fFrameCount	= 0.0f;
			}

			// Z falls by m_fSpeed each second. X then drifts by fWind * direction * elapsed *
			// 0.01, and direction 0 gives no drift.
			m_fPosZ		-= m_fSpeed * fElapsedTime;

			// wind drift
			m_PosXY.x	+= UserInfo.listStatus.get(UserInfo.nWindLV).fWind * ((float)layerThis.m_nWindDirection * fElapsedTime) * 0.01f;

			for (int i = 0; i < listWall.size(); i++)
			{
				CWall wall = listWall.get(i);
				// A collision counts only within one frame's travel of the wall's depth. Speed
				// 1000 at 0.016 s gives a window of 16 units. The first wall hit ends the bullet.
				if (Math.abs(m_fPosZ - wall.m_fPosZ) <= m_fSpeed * fElapsedTime
						&& wall.isHit(m_PosXY.x, m_PosXY.y))
				{
					listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));

					float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_bound, fDeviceVolume * 2.0f, 2.0f * fDeviceVolume, 0, 0,  1);
					return false;
				}
			}

			for (int i = listTargetDrum.size() - 1; i > -1; i--)
			{
				CTargetDrum drum = listTargetDrum.get(i);
				if (drum.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - drum.m_fPosZ) <= m_fSpeed * fElapsedTime)
					{
						drum.Hit(1.0f);
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					// The target is in line but still deeper than the bullet, so if range runs out
					// first this picks the out mark instead of the miss mark.
					if (drum.m_fPosZ < m_fPosZ)
						bOutOfRange = true;
				}
			}

			// collect all panels
			ArrayList<CJunObject> arraySortedPannels = new ArrayList<CJunObject>();
			for (int i = 0; i < listTargetStayPannel.size(); i++)
			{
				CJunObject obj = listTargetStayPannel.get(i);
				if (obj != null)
					arraySortedPannels.add(obj);
			}
			for (int i = 0; i < listTargetMovePannel.size(); i++)
			{
				CJunObject obj = listTargetMovePannel.get(i);
				if (obj != null)
					arraySortedPannels.add(obj);
			}
			for (int i = 0; i < listTargetSpeedPannel.size(); i++)
			{
				CJunObject obj = listTargetSpeedPannel.get(i);
				if (obj != null)
					arraySortedPannels.add(obj);
			}

			// order the panels by Z
			if (arraySortedPannels.size() > 1)
			{
				int nCount = arraySortedPannels.size();
				for (int j = 1; j < nCount; j++)
				{
					for (int i = 0; i < arraySortedPannels.size() - 1; i++)
					{
						CJunObject obj1 = arraySortedPannels.get(i);
						CJunObject obj2 = arraySortedPannels.get(j);
						if (obj1.m_fPosZ > obj2.m_fPosZ)
						{
							arraySortedPannels.set(i, obj2);
							arraySortedPannels.set(j, obj1);
						}
					}
				}
			}

			// Panels are checked from the end of the sorted list, so the ordering decides which
			// overlapping panel takes the shot; the first hit ends the bullet.
			for (int i = arraySortedPannels.size() - 1; i > -1; i--)
			{
				CTargetPannel pannel = (CTargetPannel)arraySortedPannels.get(i);
				// The head box lies inside the body box, so it must be tested first or head shots
				// would count as body hits.
				if (pannel.isHeadHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - pannel.m_fPosZ) <= m_fSpeed * fElapsedTime)
					{
						// a head shot on an undamaged panel is a one-shot kill
						if (pannel.m_fHP >= 3.0f)
						{
							// HP starts at 3.0, so only an undamaged panel gets a one-shot kill;
							// the else branch deals 3 damage, which removes any HP left.
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
							pannel.HeadHit(m_PosXY.x, m_PosXY.y);
						}
						else
						{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
							pannel.Hit(3.0f, m_PosXY.x, m_PosXY.y);
						}

						float fDeviceVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_targetcrash, fDeviceVolume, fDeviceVolume, 0, 0,  1);

						CVibratorManager.SetVibe(300);
						return false;
					}
					if (pannel.m_fPosZ < m_fPosZ)
						bOutOfRange = true;
				}
				else if (pannel.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - pannel.m_fPosZ) <= m_fSpeed * fElapsedTime)
					{
						pannel.Hit(1.0f, m_PosXY.x, m_PosXY.y);
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					if (pannel.m_fPosZ < m_fPosZ)
						bOutOfRange = true;
				}
			}

			// fDis is zero when |Z| = 0.4 * speed, the depth visit waits for before drawing.
			// Example: speed 1000, Z = -1000, zoom 2 gives fDis = 1200 and scale = 2 / 1200 * 8 ≈
			// 0.013.
			float fDis	= (Math.abs(m_fPosZ) - m_fSpeed * 0.4f) * 2.0f;
			m_fScale	= aimLayer.fScopeZoomScale / fDis * 8.0f;

			if (m_fPosZ < -m_fLimitDis)
			{
				if (bOutOfRange)
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				else
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}
			return true;
		}
	}


		class COPSeedEffect extends CJunFontEffect
		{
	

			public COPSeedEffect(SpriteManager.STSpriteData data, float x, float y)
			{
				super(data, x, y);
			}
			
			int		m_nNum			= 0;
			@Override
			public boolean FrameMove(float fElapsedTime)
			{
				// When the seed effect finishes, a crash effect with the same number is queued in
				// listOPEffect.
				boolean bRet	= super.FrameMove(fElapsedTime);
				// when finished, spawn the crash effect
				if(!bRet)
				{
					COPCrashEffect cCrashEffect = new COPCrashEffect(m_PosXY.x, m_PosXY.y );
					cCrashEffect.SetNum(m_nNum);
					listOPEffect.add(cCrashEffect);					
				}
				
				return bRet;
			}
			
			void SetNum(int nNum)	{ m_nNum	= nNum; }
			
		}
		

	class ComboCounter
	{
		int		nCombo		= 0;

		public ComboCounter()
		{
			nCombo = 0;
		}

		public void Add()
		{
			nCombo++;
			// Each combo step also adds to the total one-kill count, and the best combo survives
			// Reset.
			layerThis.nOneKillCount++;
			if (nCombo > layerThis.nMaxCombo)
				layerThis.nMaxCombo = nCombo;
		}

		public void Reset()
		{
			nCombo = 0;
		}

		public int Get()
		{
			return nCombo;
		}
	}
		
}
