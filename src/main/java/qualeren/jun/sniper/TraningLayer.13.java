package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;

public class TraningLayer extends CJunLayer
{
	CJunImage_2Pieces m_BG;

	AudioManager m_audioManager;
	int sound_targethit;
	int sound_targetcrash;
	SoundPool sound_pool;
	
	int nHardOP = 0;
	int nExtremeOP = 0;
	
	int nHardScore = 0;
	int nExtremeScore = 0;
	
	int m_nStage = 0;
	
	TraningLayer layerThis;
	
	List<CTargetMark> listTargetMark = new LinkedList<TraningLayer.CTargetMark>();

	SpriteManager.STSpriteData OPSeedSpriteData;
	
	LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();
	
	SpriteManager.STSpriteData TargetBulletMarkData;
	
	/**
	 * Base target with no-op hooks. Its hit tests always return false, so only subclasses can be
	 * shot.
	 */
	class CTargetPannel 
			extends CJunAniSprite
	{
		int nNum = 0;
		
		float m_fHP = 3;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 1;
		
		public CTargetPannel(SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX, fY);
			
			// Depth grows as the target sits lower on screen. For example, height 320, fY 120 and
			// fZ 3 give 200*0.01 + 3 = 5, so m_fDisScale = 500/5 = 100. If m_fPosZ is 0, the float
			// division yields infinity rather than throwing.
			m_fPosZ = (TraningLayer.this.height - fY)*0.01f + fZ;
			
			float fDis = Math.abs(m_fPosZ);
			
			m_fDisScale = ((float)500)/fDis;			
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
	}
	
	/**
	 * Slow target that counts toward the Hard score and OP totals.
	 */
	class CTargetMovePannel extends CTargetPannel
	{
		float m_fSpeed = 5;
		float m_fFrameCount = 0;
		float m_fActiveTime = 0.2f;
		
		float m_fTargetX;
		
		CTargetMark mark = null;
		
		float m_fKillTime = 5;
		
		List<CTargetBulletMark> listBulletMark = new LinkedList<TraningLayer.CTargetBulletMark>();
		
		boolean m_bOneKilled = false;
		
		public CTargetMovePannel(SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX, fY, fZ);
			
			// A target starting in the right half heads to the left edge, and one in the left half
			// heads to the right edge.
			if(fX > width/2)
			{
				m_fTargetX = 0;
			}
			if(fX <= width/2)
			{
				m_fTargetX = width;
			}
		}
		
		/**
		 * Returns false once the target should be removed, either because it left the screen or
		 * because its final animation ended.
		 */
		boolean FrameMove(float fElapsedTime)
		{
			if(m_PosXY.x < m_fTargetX)
			{
				m_PosXY.x += m_fSpeed*fElapsedTime;
			}
			else
			{
				m_PosXY.x -= m_fSpeed*fElapsedTime;
			}
			
			if(mark != null)
			{
				mark.m_fPosX = m_PosXY.x;
			}
			
			// Bullet marks move by the same step as the target, so they stay stuck to it.
			int n = listBulletMark.size();
			for(int i = 0; i < n; ++i)
			{
				if(m_PosXY.x < m_fTargetX)
				{
					listBulletMark.get(i).m_PosXY.x += m_fSpeed*fElapsedTime;
				}
				else
				{
					listBulletMark.get(i).m_PosXY.x -= m_fSpeed*fElapsedTime;
				}
				listBulletMark.get(i).FrameMove(fElapsedTime);
			}
			
			// Leaving the screen drops the marks and the aim mark and still counts as a kill.
			if((m_PosXY.x > width)||(m_PosXY.x < 0))
			{
				m_fKillTime = 0;
				
				listBulletMark.clear();
				
				DelMark();
				
				m_attain.AddKillCount();
				
				return false;
			}
			
			// Frames advance only after the initial 0.2 s delay, at 10 frames per second.
			m_fActiveTime -= fElapsedTime;
			
			if(m_fActiveTime <= 0)
			{
				m_fFrameCount += fElapsedTime*10;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				
				// The aim mark is created once, 30 units above the target, and only while the idle
				// animation 0 plays.
				if(mark == null)
				{
					if(nSelectedAni == 0)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30);
						listTargetMark.add(mark);
					}
				}
			}
			
			// Animation 1 (hit) returns to idle, 2 goes on to 3, and the end of 3 removes the
			// target.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					nSelectedAni = 0;
					
				}
				else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
				else if(nSelectedAni == 3)
				{
					// The seed reward needs a head shot and an OP info state of 3. Stage 4 gives
					// 25, other stages give 15.
					if(m_bOneKilled)
					{
						UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nNum);
						if(info != null)
						{
							if(info.m_byState == 3)
							{
								COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y + 8*m_fDisScale);
								if(layerThis.m_nStage == 4)
								{
									effect.SetNum(25);
								}
								else
								{
									effect.SetNum(15);
								}
								listOPSeed.add(effect);
							}
						}
					}
					m_attain.AddKillCount();
					
					return false;
				}
				
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Shifting by aim*(fScale-1) keeps the aim point fixed while zooming. With aim x 100
			// and fScale 2, a target at 100 maps to 200 - 100 = 100.
			float fOffX = aimLayer.getPosition().x*(fScale - 1);
			float fOffY = aimLayer.getPosition().y*(fScale - 1);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if(node != null)
			{
				node.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale);
			}
			super.visit(gl, fScale);
			
			if(fScale != 1)
			{
				// while zoomed, clip the bullet marks to the target area using the stencil buffer
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				
				float f = m_PosXY.x - 44.5f;
				
				m_TargetFilter.setScale(m_fOrgScale*fScale*m_fDisScale);
				m_TargetFilter.setAnchorPoint(0.5f, 0);
				m_TargetFilter.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale - 44.5f, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale + 13*m_fOrgScale*fScale*m_fDisScale);
												
				// GL_NEVER fails every fragment, so this pass writes nothing to colour and only
				// increments the stencil under the filter rectangle.
				m_TargetFilter.visit(gl);
				
				// Bullet marks pass only where stencil bit 1 is set after the increment, which
				// keeps them inside the target's filter area.
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
				
				int n = listBulletMark.size();
				for(int i = 0; i < n; ++i)
				{
					listBulletMark.get(i).visit(gl, fScale);
				}
				
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				// Drawing the same filter again with DECR undoes the increment, so later targets
				// see the stencil values as they were.
				gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR, GL10.GL_DECR);
				
				m_TargetFilter.visit(gl);
				
				// This leaves the test passing where the low stencil bit is nonzero, with the
				// buffer kept as it is, for whatever draws next.
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
			}
		}
		
		/**
		 * The body box is 11 by 16 units times m_fDisScale, centred 10 units above the base.
		 * Animation 4 cannot be hit.
		 */
		boolean isHit(float fX, float fY)
		{
			if(nSelectedAni == 4) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 5.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 8*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		/**
		 * The head box is 3 by 3 units times m_fDisScale, with the same centre as the body box.
		 */
		boolean isHeadHit(float fX, float fY)
		{
			if(nSelectedAni == 4) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 1.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 1.5f*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		/**
		 * A head shot kills outright whatever the HP is, and it is the only path that sets
		 * m_bOneKilled. No sound is played here.
		 */
		void HeadHit(float fX, float fY)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if(SetTrainingOPRESERV(nNum))
			{
				++nHardOP;
			}
			++nHardScore;
			
			DelMark();
		}
		
		/**
		 * With m_fHP starting at 3 and damage 1, the third hit kills. Non-lethal hits leave a
		 * bullet mark at the shot point.
		 */
		void Hit(float fDamage, float fX, float fY)
		{
			m_fHP -= fDamage;
			if(m_fHP <= 0)
			{
				nSelectedAni = 2;
				listBulletMark.clear();
				if(SetTrainingOPRESERV(nNum))
				{
					++nHardOP;
				}
				++nHardScore;
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targetcrash, fVolume, fVolume, 0, 0, 1);
				
				CVibratorManager.SetVibe(150);
				
				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				
				listBulletMark.add(new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ));
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, fVolume, fVolume, 0, 0, 1);
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		/**
		 * Removing the mark from listTargetMark stops it from being drawn. Calling this again with
		 * mark null removes nothing.
		 */
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
	}
	
	/**
	 * Fast target that counts toward the Extreme score and OP totals. Outside stage 4 its seed
	 * reward is 20.
	 */
	class CTargetSpeedPannel extends CTargetPannel
	{
		float m_fSpeed = 15;
		float m_fFrameCount = 0;
		float m_fActiveTime = 0.2f;
		
		float m_fTargetX;
		
		CTargetMark mark = null;
		
		float m_fKillTime = 5;
		
		List<CTargetBulletMark> listBulletMark = new LinkedList<TraningLayer.CTargetBulletMark>();
		
		boolean m_bOneKilled = false;
		
		public CTargetSpeedPannel(SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX, fY, fZ);
			
			if(fX > width/2)
			{
				m_fTargetX = 0;
			}
			if(fX <= width/2)
			{
				m_fTargetX = width;
			}
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			if(m_PosXY.x < m_fTargetX)
			{
				m_PosXY.x += m_fSpeed*fElapsedTime;
			}
			else
			{
				m_PosXY.x -= m_fSpeed*fElapsedTime;
			}
			
			if(mark != null)
			{
				mark.m_fPosX = m_PosXY.x;
			}
			
			int n = listBulletMark.size();
			for(int i = 0; i < n; ++i)
			{
				if(m_PosXY.x < m_fTargetX)
				{
					listBulletMark.get(i).m_PosXY.x += m_fSpeed*fElapsedTime;
				}
				else
				{
					listBulletMark.get(i).m_PosXY.x -= m_fSpeed*fElapsedTime;
				}
				listBulletMark.get(i).FrameMove(fElapsedTime);
			}
			
			if((m_PosXY.x > width)||(m_PosXY.x < 0))
			{
				m_fKillTime = 0;
				
				listBulletMark.clear();
				
				DelMark();
				
				m_attain.AddKillCount();
				
				return false;
			}
			
			m_fActiveTime -= fElapsedTime;
			
			if(m_fActiveTime <= 0)
			{
				m_fFrameCount += fElapsedTime*10;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				
				if(mark == null)
				{
					if(nSelectedAni == 0)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30);
						listTargetMark.add(mark);
					}
				}
			}
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					nSelectedAni = 0;
					
				}
				else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
				else if(nSelectedAni == 3)
				{
					if(m_bOneKilled)
					{
						// Clearing the flag here means the reward can spawn only once per head
						// shot.
						m_bOneKilled = false;
						
						UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nNum);
						if(info != null)
						{
							if(info.m_byState == 3)
							{
								COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y + 8*m_fDisScale);
								if(layerThis.m_nStage == 4)
								{
									effect.SetNum(25);
								}
								else
								{
									effect.SetNum(20);
								}
								listOPSeed.add(effect);
							}
						}
					}
					m_attain.AddKillCount();
					
					return false;
				}
				
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x*(fScale - 1);
			float fOffY = aimLayer.getPosition().y*(fScale - 1);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if(node != null)
			{
				node.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale);
			}
			super.visit(gl, fScale);
			
			if(fScale != 1)
			{
				// while zoomed, clip the bullet marks to the target area using the stencil buffer
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				
				float f = m_PosXY.x - 44.5f;
				
				m_TargetFilter.setScale(m_fOrgScale*fScale*m_fDisScale);
				m_TargetFilter.setAnchorPoint(0.5f, 0);
				m_TargetFilter.setPosition(m_PosXY.x*fScale - fOffX + m_BG.m_fOrgScrollX*fScale - 44.5f, m_PosXY.y*fScale - fOffY + m_BG.m_fOrgScrollY*fScale + 13*m_fOrgScale*fScale*m_fDisScale);
												
				m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
				
				int n = listBulletMark.size();
				for(int i = 0; i < n; ++i)
				{
					listBulletMark.get(i).visit(gl, fScale);
				}
				
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR, GL10.GL_DECR);
				
				m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
			}
		}
		
		boolean isHit(float fX, float fY)
		{
			if(nSelectedAni == 4) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 5.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 8*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		boolean isHeadHit(float fX, float fY)
		{
			if(nSelectedAni == 4) return false;
			
			if((Math.abs(m_PosXY.x - fX) < 1.5f*m_fDisScale)
			&&(Math.abs(m_PosXY.y + 10*m_fDisScale - fY) < 1.5f*m_fDisScale))
			{
				return true;
			}
			
			return false;
		}
		
		void HeadHit(float fX, float fY)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if(SetTrainingOPRESERV(nNum))
			{
				++nExtremeOP;
			}
			++nExtremeScore;
			DelMark();
		}
		
		void Hit(float fDamage, float fX, float fY)
		{
			m_fHP -= fDamage;
			if(m_fHP <= 0)
			{
				nSelectedAni = 2;
				listBulletMark.clear();
				if(SetTrainingOPRESERV(nNum))
				{
					++nExtremeOP;
				}
				++nExtremeScore;
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targetcrash, fVolume, fVolume, 0, 0, 1);
				CVibratorManager.SetVibe(150);
				
				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				
				listBulletMark.add(new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ));
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, fVolume, fVolume, 0, 0, 1);
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
	}
	
	/**
	 * Shows the reward number. When the base effect finishes, it spawns a crash effect carrying
	 * the same number at its last position.
	 */
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		
		public COPSeedEffect(SpriteManager.STSpriteData data, float fX, float fY) 
		{
			super(data, fX, fY);
		}
		
		public boolean FrameMove(float fElapsedTime)
		{
			boolean bRet = super.FrameMove(fElapsedTime);
			
			// While the base effect runs, nothing is spawned.
			if(bRet) return true;
			
			COPCrashEffect effect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
			effect.SetNum(m_nNum);
			listOPEffect.add(effect);
			
			return bRet;
		}
		
		void SetNum(int nNum)
		{
			m_nNum = nNum;
		}
	}
	
	CCColorLayer m_TargetFilter;
	
	AimLayer aimLayer;
}
