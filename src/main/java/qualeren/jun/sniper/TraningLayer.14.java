/*
 * Holds the state of a shooting training layer: score counters, linked lists of targets, bullets,
 * misses, walls and seed effects, sound handles and sprite data. The inner effect classes advance
 * through FrameMove, which returns false once an effect is done, and draw through visit.
 * CTargetPannel turns a screen position and a base depth into a depth and a distance scale.
 * COPSeedEffect hands off to a crash effect when it ends, and ComboCounter updates the layer's
 * kill and best-combo counters through layerThis.
 */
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
	
	// score counters
	int	nOneKillCount		= 0;
	/**
	 * ComboCounter.Add raises this whenever the running combo passes it, so it holds the longest
	 * streak since the layer was built.
	 */
	int nMaxCombo			= 0;
	int nNormalOP			= 0;
	int nNormalScore		= 0;

	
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
	 /**
	  * ComboCounter reaches the score fields through this reference, so it must be assigned before
	  * any Add call.
	  */
	 TraningLayer layerThis;
	 SoundPool sound_pool;
	 int sound_bound;
	 int sound_targetcrash;
	 int sound_targethit;
	 
	 
	AimLayer aimLayer;

	 SpriteManager spm;
	 
	 SpriteManager.STSpriteData	JombieMissSpriteData;
	 SpriteManager.STSpriteData	OPSeedSpriteData;
	 
	 
	 class CTouchMarkEffect extends CJunFontEffect
	 {

		public CTouchMarkEffect(SpriteManager.STSpriteData data, float x, float y)
		{
			super(data, x, y);
			// Plays animation set 1, starting from its first frame.
			nSelectedAni = 1;
			nFrameCount	= 0;
		}
		

		int m_nLimitLoop	= 0;
		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			// With a 4-frame set, the counter wraps on calls 4, 8 and 12, and the third wrap ends
			// the effect, so it lasts 12 frames.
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
			float fDis					= Math.abs(m_fPosZ);
			// For z = 100, height = 480 and y = 80, m_fPosZ = 100 + 400*0.01 = 104, and the scale
			// is 500/104, about 4.8, so panels further away get a smaller scale.
			m_fDisScale	= 500.0f/fDis;
		}

		/**
		 * The base panel never reports a hit, and its Hit, HeadHit and DelMark do nothing.
		 */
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
		float		m_fDisScale			= 1.0f;

	}
	

	
	SpriteManager.STSpriteData		TargetBulletMarkData;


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
				boolean bRet	= super.FrameMove(fElapsedTime);
				// when finished, spawn the crash effect
				if(!bRet)
				{
					// The crash effect starts at the seed's last position and carries the seed's
					// number.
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
			// Every Add also counts one kill for the layer, whether or not the combo is a new
			// best.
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
