/*
 * Keeps a game layer's state (sound, walls, people, scene mode, background and wall sprite data)
 * and defines its helper classes. Stage backgrounds load two textures from the shared texture
 * cache, then build a mesh from them, and remove the same textures again on release. A monster
 * creator base type provides empty hooks for spawning and saving. Stage data is parsed from a file
 * into sub-stage records, each holding eight encounter nodes decoded from packed integers.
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

public class GameLayer extends CJunLayer
{
	SoundPool sound_pool;
	AudioManager m_audioManager;
	
	CMonsterCreater creater;
	List<CWall> listWall = new LinkedList<CWall>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	int nSceneMode = 0; //1 게임모드 2 리절트
	GameLayer layerThis;
	
	CJunImage_2Pieces m_BG;
	
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	
	
//배경 2
	class CBackGroundStage2 extends CJunImage_2Pieces
	{
		public CBackGroundStage2()
		{
			//텍스쳐 생성 2개
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}
		
		public void Release()
		{
			// Removes exactly the paths the constructor added, so both pairs of strings must be
			// changed together; the texture slots are cleared afterwards.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	} 
	
	
//배경 3
	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3()
		{
			//텍스쳐 생성 2개
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10011_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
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
	
	
	
//배경 4
	class CBackGroundStage4 extends CJunImage_2Pieces
	{
		
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
	
	
	
	
//몬스터 크리에이터
	class CMonsterCreater
	{
		float fCreateTimes[] =new float[8];
		int nCreateTimeCount;
		
		/**
		 * Every method here is empty or returns false, so a creator of this exact type never
		 * spawns anything and isAllKill never reports the stage as cleared.
		 */
		public CMonsterCreater(){};
		public void CreateMonster(int nNum)
		{};
		public boolean isAllKill(){return false;};
		public void Release(){};
		
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle inState){}
	}
	
	
	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_1(CStageState state)
		{
			// Passes the parsed stage state and 0 on to the parent constructor.
			super(state, 0);
		}
	}
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		
		public CStageState(String strPath)
		{
			// The getters take no offset, so the read position is kept inside Filemanager;
			// InitOffset restarts it before parsing, and the calls below must follow the file's
			// field order.
			byte[] byData = Filemanager.getdata(strPath);
			Filemanager.InitOffset();
			
			int nLength;
			// Layout: an int record count, then for each record three shorts (sub-stage, map,
			// time), eight int encounters and a short wind value.
			nLength = Filemanager.getInt(byData);
			for(int i=0;i<nLength;i++)
			{
				//타입
				int nSubStage = Filemanager.getShort(byData);
				//맵번호
				int nMapNum = Filemanager.getShort(byData);
				//시간
				int nTime = Filemanager.getShort(byData);
				
				// Each record always has eight encounter slots, including slots whose value is 0.
				CStageState_EncounterNode nodes[] = new CStageState_EncounterNode[8];
				for(int nEnCount=0; nEnCount<8; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}
				int nWind = Filemanager.getShort(byData);
				
				listStageNodes.add(new CStageState_SubStageNode(nSubStage,nMapNum,nTime,nodes,nWind));
			}
			
			
		}
	}
	
	class CStageState_EncounterNode
	{
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;
		
		public CStageState_EncounterNode(int nEncounter)
		{
			// Fields are packed as decimal digits, for example 12345678 gives position 12, enemy
			// type 34, count 56 and turn 78. A value of 0 leaves every field at its default of 0.
			if(nEncounter != 0)
			{
				//위치.
				nPos = (nEncounter/1000000);
				
				//몬스터 종류.
				nEnemyType = ((nEncounter%1000000)/10000);
				
				//몬스터 수
				nCount = (nEncounter%10000)/100;
				
				//턴
				nTurm = nEncounter%100;
			}
		}
		
	}
	
}
