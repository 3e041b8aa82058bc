/*
 * Holds one game screen's state: walls, people, a two-texture background, a sound pool, the stage
 * and the current monster creater. Nested classes load a stage's sub-stage records from a binary
 * file and set up stage backgrounds from the shared texture cache. They also chain monster
 * creaters, where each stage part releases itself and builds the next part from the same stage
 * state.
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

	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	List<CWall> listWall = new LinkedList<CWall>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	int nSceneMode = 0;
	CStage stage = null;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

class CStageState{
	
	LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
	
	public CStageState(String strPath){
		// The get calls below pass only the array, so InitOffset runs first and each read then
		// follows the previous one; the read order must match the file layout.
		byte[] byData = Filemanager.getdata(strPath);
		Filemanager.InitOffset();
		
	    // The record count comes first; a count of zero leaves listStageNodes empty.
	    int nLength = Filemanager.getInt(byData);
	    
	    // each record: sub stage, map number, time, 8 encounter nodes, wind
		for(int i = 0; i < nLength; i++){
            
			int nSubStage = Filemanager.getShort(byData);
	        int nMapNum = Filemanager.getShort(byData);
	        int nTime = Filemanager.getShort(byData);
	        
	        // Each record always holds exactly eight encounter entries, read as ints between the
	        // time and wind shorts.
	        CStageState_EncounterNode nodes[] = new CStageState_EncounterNode[8];
			for(int nEnCount = 0; nEnCount < 8;nEnCount++){
			 
				int nEnNode = Filemanager.getInt(byData);
				nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				  
				}
			
			int nWind = Filemanager.getShort(byData);
			// Records are appended in file order, so list index matches record position.
			listStageNodes.add(new CStageState_SubStageNode( nSubStage,  nMapNum,  nTime, 
					 					nodes, nWind));
		}
			
	}
	
}; 
	
	
	class CBackGroundStage4 extends CJunImage_2Pieces {
		public CBackGroundStage4(){
	    	// Release removes these same two paths, so any path change must be made in both
	    	// places.
	    	textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
	        textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
	        // These sizes are set before CreateMesh so the mesh is built from them.
	        fWidth = 800;
	        fHeight = 480;
	        fTileX = 512;
	        fTileY = 512;
	        CreateMesh();
		}
	    public void Release(){
	    	CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
	        CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
	        textures[0] = null;
	        textures[1] = null;
	    }
	};

	class CBackGroundStage5 extends CJunImage_2Pieces {
		public CBackGroundStage5(){
	    	textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10008_a.png");
	        textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10009_b.png");
	        fWidth = 800;
	        fHeight = 480;
	        fTileX = 512;
	        fTileY = 512;
	        CreateMesh();
		}
	    public void Release(){
	    	CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
	        CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");
	        textures[0] = null;
	        textures[1] = null;
	    }
	};	


/**
 * The base creater creates nothing and never reports all killed. NextCreater returns null, which
 * subclasses override to hand off to a successor.
 */
class CMonsterCreater{
	
	float fCreateTimes[] = new float[8];
	int nCreateTimeCount;
	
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

};

	
class CMonsterCreater_Stage15_1 extends CMonsterCreater_HEX{
	public CMonsterCreater_Stage15_1(CStageState state){
		super(state, 0);
	}

	public CMonsterCreater NextCreater(){
		// Releases this part before building the next one from the same m_state.
		Release();
		return new CMonsterCreater_Stage15_2(m_state);
	}

}



class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX{
	public CMonsterCreater_Stage16_1(CStageState state){
		super(state, 0);
	}

	public CMonsterCreater NextCreater(){
		// As with stage 15, this part is released before stage 16's second part takes over the
		// shared state.
		Release();
		return new CMonsterCreater_Stage16_2(m_state);
	}

}



}
