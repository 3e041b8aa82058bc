/*
 * Holds one game scene's state: walls, persons, sprite data, the stage, the background image, the
 * current monster creater and a sound pool with one loaded sound id. The nested background classes
 * add and remove their stage textures through the shared texture cache. The base monster creater
 * is a do-nothing default. The two stage creaters pass their stage state and zero to
 * CMonsterCreater_HEX.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {

	CMonsterCreater creater;
	List<CWall> listWall = new LinkedList<CWall>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	int nSceneMode = 0;
	CJunImage_2Pieces m_BG;
	CStage stage = null;
	GameLayer layerThis;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;

	SoundPool sound_pool;
	int sound_pointup;
	AudioManager m_audioManager;

	class CBackGroundStage2 extends CJunImage_2Pieces
	{
		public void Release()
		{
			// Textures are removed from the shared cache by path, then the slots are nulled so
			// this image keeps no reference to them.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");

			textures[0] = null;
			textures[1] = null;
		}
	}
	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3()
		{
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10011_b.png");

			// The image is 800 by 480, split into 512 by 512 tiles: 800 spans two tiles across
			// (512 + 288) and 480 fits in one down.
			fWidth = 800;
			fHeight = 480;
			
			fTileX = 512;
			fTileY = 512;

			// Runs only after both textures and all sizes are set.
			CreateMesh();
		}
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");

			textures[0] = null;
			textures[1] = null;
		}
	}
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
	}
	
	class CMonsterCreater
	{
		float fCreateTimes[] = new float[8];
		
		int nCreateTimeCount;

		public CMonsterCreater()
		{
		}

		public void Release(){}
		/**
		 * Base defaults never report all monsters killed, and NextCreater gives null, so a base
		 * creater has no successor.
		 */
		public boolean isAllKill()
		{
			return false;
		}

		/**
		 * Saving and restoring do nothing here, so no creater state passes through the Bundle.
		 */
		public void onSaveInstanceState(Bundle outState)
		{
		};
		public void RestoreSavedInstanceState(Bundle inState)
		{
		};
		
		public CMonsterCreater NextCreater()
		{
			return null;			
		}
		public void CreateMonster(int nNum)
		{
		}

	}
	class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage12_1(CStageState state)
		{
			// Same arguments as CMonsterCreater_Stage13_1: the given state and 0.
			super(state, 0);
		}
	}

	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage13_1(CStageState state)
		{
			super(state, 0);
		}
	}
}
