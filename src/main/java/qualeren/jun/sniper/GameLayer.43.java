/*
 * Holds the state of one game screen: a background, lists of walls, persons and lights, the sprite
 * data they are built from, and sound handles. Two inner background classes each load a pair of
 * textures from the shared cache and remove the same pair on Release. CStageState reads a list of
 * sub-stage records from a data file. Monster creators form a chain in which NextCreater releases
 * the current creator, may add persons, and returns the creator that follows it.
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
	
	AudioManager m_audioManager;
		
	CMonsterCreater creater;
	
	CJunImage_2Pieces m_BG;
	List<CWall> listWall = new LinkedList<CWall>();	
	List<CPerson> listPerson = new LinkedList<CPerson>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	CCrashedLight crashedLight = null;
		
	SpriteManager.STSpriteData PersonManSpriteData;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	SpriteManager.STSpriteData Trap1SpriteData;
	SpriteManager.STSpriteData LightSpriteData;
	SpriteManager.STSpriteData CrashedLightData;	
	
	int nSceneMode = 0;		
	int sound_pointup;
	SoundPool sound_pool;
	
	GameLayer layerThis;
	
	/**
	 * The 800-pixel-wide image is split over two 512-pixel tiles, since one tile covers only 512
	 * of the 800 pixels.
	 */
	class CBackGroundStage1 extends CJunImage_2Pieces{
		 public CBackGroundStage1(){
				textures[0]= CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
				textures[1]= CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
							
				fWidth = 800;
				fHeight = 480;
				
				fTileX = 512;
				fTileY = 512;
				
				CreateMesh();
		 }
		 /**
		  * The paths must match the ones loaded in the constructor, or the textures stay in the
		  * shared cache.
		  */
		 public void Release(){
			 CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			 CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");		
			 textures[0]= null;
			 textures[1] = null;
		 }
	 }
	
	/**
	 * Same layout as CBackGroundStage1, with a different texture pair.
	 */
	class CBackGroundStage5 extends CJunImage_2Pieces{
		 public CBackGroundStage5(){
				textures[0]= CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10008_a.png");
				textures[1]= CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10009_b.png");
							
				fWidth = 800;
				fHeight = 480;
				
				fTileX = 512;
				fTileY = 512;
				
				CreateMesh();
		 }
		 public void Release(){
			 CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
			 CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");		
			 textures[0]= null;
			 textures[1] = null;
		 }
	 }
	
	/**
	 * Every method here does nothing; isAllKill is always false and NextCreater returns null, so a
	 * plain creator never ends or hands over.
	 */
	class CMonsterCreater{
		
		int nCreateTimeCount;
		/**
		 * Sized 8, the same count as the encounter nodes read for each sub-stage in CStageState.
		 */
		float[] fCreateTimes = new float[8];
		
		public void CreateMonster(int nNum){
			
		}
				
		public CMonsterCreater(){						
		}
		
		public boolean isAllKill(){
			return false;
		}
		
		public CMonsterCreater NextCreater(){
			return null;
		}
		
		public void Release(){			
		}
		
		public void onSaveInstanceState(Bundle outState){
		}
		
		public void RestoreSavedInstanceState(Bundle inState){			
		}		
	}
	
	class CStageState{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();		

		public CStageState(String strPath){					
	  			byte[] byData = Filemanager.getdata(strPath);
	  			// The reads below take no offset argument, so they depend on the position this
	  			// call resets.
	  			Filemanager.InitOffset();			
	  			
	  			int nLength = Filemanager.getInt(byData);
	  			// Each record is three shorts, eight ints, then one short. A count of zero leaves
	  			// the list empty.
	  			for(int i = 0; i < nLength; i++){
	  				
	  				int nSubStage = Filemanager.getShort(byData);	  				
	  				int nMapNum = Filemanager.getShort(byData);
	  				int nTime = Filemanager.getShort(byData);
	  				
	  				CStageState_EncounterNode [] nodes = new CStageState_EncounterNode[8];
	  				
	  				for(int nEnCount = 0; nEnCount < 8; nEnCount++){
	  					int nEnNode = Filemanager.getInt(byData);
	  					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
	  				}	  				
	  				
	  				int nWind = Filemanager.getShort(byData);
	  				
	  				listStageNodes.add(new CStageState_SubStageNode(nSubStage, 
	  						nMapNum, nTime, nodes, nWind));
	  			}
		}		
	}

	class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage6_1(CStageState state){			
			super(state, 0);
		}	
		
		/**
		 * Releases this creator before adding a flipped person at x 36, y 431. It then passes the
		 * same stage state to the next creator.
		 */
		public CMonsterCreater NextCreater(){
			Release();
			
			CPerson person = new CPerson(PersonSpriteData, 
					30 + 6, 431, -600, 0, 0);

			person.SetFlip();			
			person.SetHelp(0.5f);			
			listPerson.add(person);			
					
			return new CMonsterCreater_Stage6_2(m_state);			
		}		
	}
}
