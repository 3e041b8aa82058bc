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
	
	/**
	 * Parses a stage file into one sub-stage node per record. Filemanager keeps the read position
	 * itself, so InitOffset must run before the first read, and the reads must stay in exactly
	 * this order to match the file layout.
	 */
	public CStageState(String strPath){
		byte[] byData = Filemanager.getdata(strPath);
		Filemanager.InitOffset();
		
	    // Record count from the file header. If it is zero, the list stays empty and the loader
	    // goes straight to the background.
	    int nLength = Filemanager.getInt(byData);
	    
	    // each record: sub stage, map number, time, 8 encounter nodes, wind
		for(int i = 0; i < nLength; i++){
            
			int nSubStage = Filemanager.getShort(byData);
	        int nMapNum = Filemanager.getShort(byData);
	        int nTime = Filemanager.getShort(byData);
	        
	        // Each record always holds exactly 8 encounter entries, read as ints.
	        CStageState_EncounterNode nodes[] = new CStageState_EncounterNode[8];
			for(int nEnCount = 0; nEnCount < 8;nEnCount++){
			 
				int nEnNode = Filemanager.getInt(byData);
				nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				  
				}
			
			int nWind = Filemanager.getShort(byData);
			listStageNodes.add(new CStageState_SubStageNode( nSubStage,  nMapNum,  nTime, 
					 					nodes, nWind));
		}
			
	}
	
}; 
	
	
	/**
	 * Builds an 800x480 background from two 512x512 tiles. Release must remove the same two paths
	 * that were added here.
	 */
	class CBackGroundStage4 extends CJunImage_2Pieces {
		public CBackGroundStage4(){
	    	textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
	        textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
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

	

class CStage16 extends CStage{
	CStage16(){
		
	}
	
	public void Create(){
    	
		// Clears enemy data from any previous run before the positions and the stage file are
		// loaded again.
		ReleaseAllEnemyData();
		
		for(int i=0;i<8;i++){
	        ptPos[i] = new CJunMath.Vector3();
		}
		// Y values are given from the top of the screen and flipped with height. For example, with
		// height 480, 207 becomes 273.
		ptPos[0].x = 191.0f;
		ptPos[0].y = height-207.0f;
		ptPos[0].z = -650.0f;
		ptPos[1].x = 487.0f;
		ptPos[1].y = height-207.0f;
		ptPos[1].z = -650.0f;
		ptPos[2].x = 388.0f;
		ptPos[2].y = height-337.0f;
		ptPos[2].z = -600.0f;
		ptPos[3].x = 292.0f;
		ptPos[3].y = height-105.0f;
		ptPos[3].z = -700.0f;
		ptPos[4].x = 111.0f;
		ptPos[4].y = height-311.0f;
		ptPos[4].z = -600.0f;
		ptPos[5].x = 512.0f;
		ptPos[5].y = height-170.0f;
		ptPos[5].z = -700.0f;
		ptPos[6].x = 702.0f;
		ptPos[6].y = height-14.0f;
		ptPos[6].z = -600.0f;
		ptPos[7].x = 263.0f;
		ptPos[7].y = height-170.0f;
		ptPos[7].z = -600.0f;

    
		for(int i=0;i<8;i++){
	        ptTarget[i] = new CGPoint();
		}
		ptTarget[0].x = 400.0f;
		ptTarget[0].y = height-205.0f;
		ptTarget[1].x = 400.0f;
		ptTarget[1].y = height-205.0f;
		ptTarget[2].x = 192.0f;
		ptTarget[2].y = height-333.0f;
		ptTarget[3].x = 400.0f;
		ptTarget[3].y = height-107.0f;
		ptTarget[4].x = 111.0f;
		ptTarget[4].y = height-168.0f;
		ptTarget[5].x = 512.0f;
		ptTarget[5].y = height-40.0f;
		ptTarget[6].x = 702.0f;
		ptTarget[6].y = height-208.0f;
		ptTarget[7].x = 263.0f;
		ptTarget[7].y = height-38.0f;
		
		state = new CStageState("HEX/Mission16.HEX");
		
		SetAttain();
	}
	
	public void SetPlay(){
			
		creater = new CMonsterCreater_Stage16_1(state);

		CPerson person1;

		// Each person stands on a target point at that point's spawn depth: target 0 at -650,
		// target 3 at -700, target 2 at -600.
		person1 = new CPerson(PersonSpriteData,
			400.0f,height-205.0f,
			-650.0f,1,0);
		person1.SetHelp(0.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonManSpriteData,
			400.0f,height-107.0f,
			-700.0f,1,1);
		person1.SetHelp(1.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			192.0f,height-333.0f,
			-600.0f,1,0);
		person1.SetHelp(2.0f);
		listPerson.add(person1);
	}
	
	
	// loads one resource per call; returns true once everything is loaded
	public boolean StepedPreLoad(){
	  	// Each call before this loads one sub-stage's enemy sprites. Once all are done, the next
	  	// call builds the background and the call after that returns true. For example, with 3
	  	// nodes, calls 1 to 3 load enemies, call 4 loads the background and call 5 returns true.
	  	if(m_nStepCount >= state.listStageNodes.size()){
	        	if(m_BG != null)
	        		return true;
		    	m_BG = new CBackGroundStage4();		

	        }else{
	        	CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
	        }
		m_nStepCount++;

		return false;

	}
	
	
	public boolean ClearCheck(){
		// Waves advance only while the layer is in scene mode 1.
		if((creater != null)&&(layerThis.nSceneMode == 1)){
			if(creater.isAllKill()){
				// The old creater releases itself inside NextCreater, and the next creater reuses
				// the same stage state.
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				// Switching to mode 2 stops further wave checks here and starts the result frame
				// loop.
				if(creater == null){  // no creater left: the stage is cleared
					
		            layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

		            final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);

				}
				// Returns true whenever a wave is fully killed, including when the next wave was
				// just started.
				return true;
			}

		}
		
		return false;
	}

	
	/**
	 * Enemy data is released before the background, and m_BG is nulled so StepedPreLoad would
	 * build it again.
	 */
	public void Release(){
		ReleaseAllEnemyData();
		
		if(m_BG != null)
			m_BG.Release();
		m_BG = null;
		
	}
	
	public void PreVisit(GL10 gl){

		super.PreVisit(gl);
	}
	
	public void GameOver(){
		// Stage resources are released before the base game-over handling runs.
		Release();
		super.GameOver();
	}


	public synchronized void onSaveInstanceState(Bundle savedInstanceState) {

	}
	
	public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {

	}
	
	
	
};	
	
	
	
class CStage15 extends CStage{
	CStage15(){
		
	}

	
	public void Create(){
    	
		ReleaseAllEnemyData();

		// This stage uses 9 spawn and target slots, one more than stage 16.
		for(int i=0;i<9;i++){
	        ptPos[i] = new CJunMath.Vector3();
		}
		ptPos[0].x = 308.0f;
		ptPos[0].y = height-312.0f;
		ptPos[0].z = -500.0f;
		ptPos[1].x = 455.0f;
		ptPos[1].y = height-334.0f;
		ptPos[1].z = -550.0f;
		ptPos[2].x = 527.0f;
		ptPos[2].y = height-284.0f;
		ptPos[2].z = -600.0f;
		ptPos[3].x = 730.0f;
		ptPos[3].y = height-222.0f;
		ptPos[3].z = -550.0f;
		ptPos[4].x = 155.0f;
		ptPos[4].y = height-343.0f;
		ptPos[4].z = -800.0f;
		ptPos[5].x = 638.0f;
		ptPos[5].y = height-320.0f;
		ptPos[5].z = -900.0f;
		ptPos[6].x = 0.0f;
		ptPos[6].y = height-40.0f;
		ptPos[6].z = -500.0f;
		ptPos[7].x = 0.0f;
		ptPos[7].y = height-170.0f;
		ptPos[7].z = -550.0f;
		ptPos[8].x = 0.0f;
		ptPos[8].y = height-220.0f;
		ptPos[8].z = -800.0f;

    
		for(int i=0;i<9;i++){
	        ptTarget[i] = new CGPoint();
		}
		ptTarget[0].x = 315.0f;
		ptTarget[0].y = height-35.0f;
		ptTarget[1].x = 460.0f;
		ptTarget[1].y = height-170.0f;
		ptTarget[2].x = 523.0f;
		ptTarget[2].y = height-30.0f;
		ptTarget[3].x = 725.0f;
		ptTarget[3].y = height-75.0f;
		ptTarget[4].x = 169.0f;
		ptTarget[4].y = height-217.0f;
		ptTarget[5].x = 640.0f;
		ptTarget[5].y = height-252.0f;
		ptTarget[6].x = 315.0f;
		ptTarget[6].y = height-35.0f;
		ptTarget[7].x = 460.0f;
		ptTarget[7].y = height-160.0f;
		ptTarget[8].x = 169.0f;
		ptTarget[8].y = height-220.0f;
		
		state = new CStageState("HEX/Mission15.HEX");
		
		SetAttain();
	}
	
	public void SetPlay(){
			
		creater = new CMonsterCreater_Stage15_1(state);

		CPerson person1;

		// Each person is placed at its target point, 2 units beyond that slot's spawn depth. For
		// example, -500 becomes -502.
		person1 = new CPerson(PersonManSpriteData,
			ptTarget[0].x,ptTarget[0].y,
			ptPos[0].z-2.0f,0,1);
		person1.SetHelp(0.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			ptTarget[1].x,ptTarget[1].y,
			ptPos[1].z-2.0f,0,0);
		person1.SetHelp(1.0f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			ptTarget[2].x,ptTarget[2].y,
			ptPos[2].z-2.0f,0,0);
		person1.SetHelp(1.5f);
		listPerson.add(person1);

		// These read the points through GameLayer.this.stage. They match the points above only
		// while this stage is the layer's current stage.
		person1 = new CPerson(PersonManSpriteData,
			GameLayer.this.stage.ptTarget[3].x,GameLayer.this.stage.ptTarget[3].y,
			GameLayer.this.stage.ptPos[3].z-2.0f,0,1);
		person1.SetHelp(2.0f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			GameLayer.this.stage.ptTarget[4].x,GameLayer.this.stage.ptTarget[4].y,
			GameLayer.this.stage.ptPos[4].z-2.0f,0,0);
		person1.SetHelp(2.5f);
		listPerson.add(person1);

		person1 = new CPerson(PersonSpriteData,
			GameLayer.this.stage.ptTarget[5].x,GameLayer.this.stage.ptTarget[5].y,
			GameLayer.this.stage.ptPos[5].z-2.0f,0,0);
		person1.SetHelp(3.0f);
		listPerson.add(person1);

		CreateBottleItems(15);
	}
	
	
	// loads one resource per call; returns true once everything is loaded
	public boolean StepedPreLoad(){
	  	// After the enemy sprites, each call loads one more piece in a fixed order: the
	  	// background, then walls 1 to 4. Each later branch runs only once the pieces before it
	  	// exist. With N nodes, the first true comes on call N+6.
	  	if(m_nStepCount >= state.listStageNodes.size()){
	        	if(m_BG == null){
	        		m_BG = new CBackGroundStage5();
	        		
	        	}else if(WallSpriteData1 == null){ 
	    			WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
	    			listWall.add(new CWall(WallSpriteData1, 0.0f, 0.0f, -499.0f));
	        	
	        	}else if(WallSpriteData2 == null){
	    			WallSpriteData2 = UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
	    			listWall.add(new CWall(WallSpriteData2, 0.0f, 0.0f, -999.0f));
	    			
	        	}else if(WallSpriteData3 == null){
	    			WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
	    			listWall.add(new CWall(WallSpriteData3, 0.0f, 0.0f, -300.0f));

	        	}else{
	        		if(WallSpriteData4 != null)
	        			return true;
	    			WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
	    			listWall.add(new CWall(WallSpriteData4, 0.0f, 0.0f, -900.0f));

	        	}
	        }else{
	        		CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
	        }
		m_nStepCount++;

		return false;

	}
	
	
	public boolean ClearCheck(){
		if((creater != null)&&(layerThis.nSceneMode == 1)){
			if(creater.isAllKill()){
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if(creater == null){  // no creater left: the stage is cleared
					
		            layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

		            final float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);

				}
				return true;
			}

		}
		
		return false;
	}

		
	public void Release(){
		ReleaseAllEnemyData();
		
		WallSpriteData1 = null;
		WallSpriteData2 = null;
		WallSpriteData3 = null;
		WallSpriteData4 = null;

		UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr"); 
		UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr"); 
		UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
		UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
		
		if(m_BG != null)
			m_BG.Release();
		m_BG = null;
		
	}
	
	public void GameOver(){
		Release();
		super.GameOver();
	}



	public void PreVisit(GL10 gl){

		super.PreVisit(gl);
	}
	
		

	
	public synchronized void onSaveInstanceState(Bundle savedInstanceState) {
	}
	
	public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {
		
	}
	
	
	

	};	


/**
 * Base creater: it never reports all killed and has no next creater, so a stage using it directly
 * never clears.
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
	
	/**
	 * A null result ends the wave chain, and ClearCheck treats it as the stage being cleared.
	 */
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
		Release();
		return new CMonsterCreater_Stage15_2(m_state);
	}

}



class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX{
	public CMonsterCreater_Stage16_1(CStageState state){
		super(state, 0);
	}

	public CMonsterCreater NextCreater(){
		Release();
		return new CMonsterCreater_Stage16_2(m_state);
	}

}



}
