/*
 * Sets up a training-stage layer whose nested classes cover effects, scenery and a monster
 * creator, while its fields hold the layer's lists, sounds, sprite data and aim layer. When a seed
 * effect finishes, it creates a crash effect at its last position, gives it the seed's number and
 * adds it to the layer's list of OP effects. The background loads two texture halves and builds a
 * mesh from them.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class TraningLayer extends CJunLayer
{
	
	//OP 씨앗 이펙트. 끝나면 OP 이펙트를 남긴다.
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		
		public COPSeedEffect(SpriteManager.STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			// A false result from the base FrameMove marks the end of the seed, so the crash
			// effect is created only on that frame, and the false is still returned unchanged.
			boolean bRet = super.FrameMove(fElapsedTime);
			if(!bRet)
			{
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				// The seed's number is handed on, so the crash effect shows the value given by
				// SetNum (0 if it was never set).
				effect.SetNum(m_nNum);
				TraningLayer.this.listOPEffect.add(effect);
			}
			return bRet;
		}
		
		void SetNum(int nNum)
		{
			m_nNum = nNum;
		}
	}
	
	//산
	class CMountin extends CWall
	{
		public CMountin(SpriteManager.STSpriteData data, float fX, float fY, float fZ, int nType)
		{
			super(data, fX, fY, fZ);
			// The type selects which animation the wall shows.
			nSelectedAni = nType;
		}
	}
	
	class CMonsterCreater
	{
		int nCreateTimeCount;
		float fCreateTimes[] = new float[6];
		
		public CMonsterCreater()
		{}
		
		public void CreateMonster(int nNum)
		{}
		
		public boolean isAllKill()
		{
			return false;
		}
		
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		
		public void Release()
		{
		
		}
		
		public synchronized void onSaveInstanceState(Bundle savedInstanceState)
		{
			
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
			
		}
	}
	
	//벽면 산등성이
	CJunImage_2Pieces m_BG;
	
	CCColorLayer m_TargetFilter;
	
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();

			// Both textures are loaded before the sizes are set, because CreateMesh depends on the
			// textures and the sizes. An 800x480 area spans two 512-pixel tiles across.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
			
			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512f;
			fTileY = 512f;

			CreateMesh();
		}

		@Override
		public void Release()
		{
			// The same paths used in the constructor are removed from the shared cache, and the
			// references are then set to null.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	int nEasyOP = 0;
	int nEasyScore = 0;
	
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	List<CWall> listWall = new LinkedList<CWall>();
	
	int nSceneMode = 0;
	
	CMonsterCreater creater;
	CStage stage = null;
	int m_nStage = 0;
	
	AudioManager m_audioManager;
	TraningLayer layerThis = null;

	SoundPool sound_pool;
	int sound_drumexp;
	int sound_pointup;
	SpriteManager.STSpriteData TargetBulletMarkData;
	SpriteManager.STSpriteData OPSeedSpriteData;
	
	AimLayer aimLayer;
}
