/*
 * Game layer holding the sprite data, sound pool, background and the lists of walls, persons and
 * lights for one play screen. Nested classes build two-piece backgrounds from cached textures and
 * define monster creators that chain from one sub-stage to the next. A stage reader parses a
 * binary stage file into an ordered list of sub-stage nodes that the creators are built from.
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

public class GameLayer extends CJunLayer{

	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData LightSpriteData;
	SpriteManager.STSpriteData Trap1SpriteData;
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	/**
	 * Live walls, persons and lights on screen, each kept in its own list.
	 */
	List<CWall> listWall = new LinkedList<CWall>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	CCrashedLight crashedLight = null;
	int nSceneMode = 0;
	CStage stage = null;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	class CBackGroundStage1 extends CJunImage_2Pieces{
		public CBackGroundStage1(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			// Both backgrounds are 800 by 480, drawn from two 512 by 512 tiles.
			fWidth = 800.0f;fHeight = 480.0f;
			fTileX = 512.0f;fTileY = 512.0f;
			// Called last, once the textures and sizes it is given have been set.
			CreateMesh();
		}
	}
	class CBackGroundStage5 extends CJunImage_2Pieces{
		public CBackGroundStage5(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10008_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10009_b.png");
			fWidth = 800.0f;fHeight = 480.0f;
			fTileX = 512.0f;fTileY = 512.0f;
			CreateMesh();
		}
		/**
		 * Removes both textures from the shared cache under the same paths used to load them, then
		 * drops the references.
		 */
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	/**
	 * Every method in the base creator is empty or returns a fixed value: isAllKill is false and
	 * NextCreater is null, so stages override what they need.
	 */
	class CMonsterCreater{
		int nCreateTimeCount;
		float fCreateTimes[] = new float[8];

		public CMonsterCreater(){
		}
		public void CreateMonster(int nNum){
		}
		public void Release(){
		}
		public boolean isAllKill(){
			return false;
		}
		public CMonsterCreater NextCreater(){
			return null;
		}
		public void onSaveInstanceState(Bundle outState){
		}
		public void RestoreSavedInstanceState(Bundle inState){
		}
	}

	class CMonsterCreater_Stage10_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage10_1(CStageState state){
			super(state, 0);
		}
		public CMonsterCreater NextCreater(){
			// Releases this creator before building the next one, which gets the same parsed stage
			// state.
			Release();
			return new CMonsterCreater_Stage10_2(m_state);
		}
	}

	class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage11_1(CStageState state){
			super(state, 0);
		}
	}

	//HEX 폴더 내부에 스테이지에 대한 정보를 읽기 전용으로 읽어온다.
	class CStageState{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath){
			byte[] byData = Filemanager.getdata(strPath);
			// Resets the shared read offset so parsing starts at the beginning of the new data.
			Filemanager.InitOffset();
			// The count comes first; if it is zero or negative the loop is skipped and the list
			// stays empty.
			int nLength = Filemanager.getInt(byData);
			int nMonsterNum, nFrameCount, nWarningUse, nTemp;
			for(int i=0;i<nLength;i++){
				// Each record is read in fixed order: three shorts, then eight ints, then one
				// trailing short.
				nWarningUse = Filemanager.getShort(byData);
				nMonsterNum = Filemanager.getShort(byData);
				nFrameCount = Filemanager.getShort(byData);

				// A new array is made for each record, so sub-stage nodes never share encounter
				// arrays.
				CStageState_EncounterNode EncounterNodes[] = new CStageState_EncounterNode[8];
				for(int nEnCount = 0;nEnCount<8;nEnCount++){

					int nEnNode = Filemanager.getInt(byData);

					EncounterNodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}

				nTemp = Filemanager.getShort(byData);

				listStageNodes.add(new CStageState_SubStageNode(nWarningUse, nMonsterNum, nFrameCount,EncounterNodes, nTemp));
			}
		}
	}

}
