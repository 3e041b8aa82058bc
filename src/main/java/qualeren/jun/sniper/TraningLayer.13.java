/*
 * Holds a training layer's state: background, sound handles, OP counts and scores for hard and
 * extreme, stage, target marks and queued OP seed effects. A seed effect hands its number on to a
 * crash effect once the base FrameMove returns false.
 */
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
	
	class CTargetPannel 
			extends CJunAniSprite
	{
		float m_fOrgScale = 0.125f;
	}
	
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		
		public COPSeedEffect(SpriteManager.STSpriteData data, float fX, float fY) 
		{
			super(data, fX, fY);
		}
		
		/**
		 * While the base effect returns true, this returns true unchanged. On the frame it returns
		 * false, a COPCrashEffect is added to listOPEffect at the current position with m_nNum, so
		 * SetNum must be called before then.
		 */
		public boolean FrameMove(float fElapsedTime)
		{
			boolean bRet = super.FrameMove(fElapsedTime);
			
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
