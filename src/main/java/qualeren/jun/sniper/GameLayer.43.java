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
	 * The 800x480 background is drawn from two 512x512 tiles. Release must remove the same texture
	 * paths that the constructor added.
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
		 public void Release(){
			 CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			 CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");		
			 textures[0]= null;
			 textures[1] = null;
		 }
	 }
	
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
	 * The base creator never reports all killed, so a stage holding one never advances past it.
	 * Its NextCreater returning null is what ends a stage in ClearCheck.
	 */
	class CMonsterCreater{
		
		int nCreateTimeCount;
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

		/**
		 * The file is read strictly in order. It holds an int count of sub-stages, then for each
		 * one: three shorts (sub-stage, map, time), eight ints for the encounters, and one short
		 * for wind. Each sub-stage takes 3*2 + 8*4 + 2 = 40 bytes.
		 */
		public CStageState(String strPath){					
	  			byte[] byData = Filemanager.getdata(strPath);
	  			// The read offset is reset here so that parsing starts at the first byte of this
	  			// file.
	  			Filemanager.InitOffset();			
	  			
	  			int nLength = Filemanager.getInt(byData);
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

	/**
	 * Ending this wave releases it, adds a flipped person at x 36, y 431, z -600, and hands the
	 * same stage state on to the next creator.
	 */
	class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage6_1(CStageState state){			
			super(state, 0);
		}	
		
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
	
	class CStage5 extends CStage{
		public void SetPlay(){
			creater = new CMonsterCreater_Stage5_1(state);
			
			// Create must have run first, because ptTarget, ptPos and state are filled there. Each
			// person stands at its target with z 2 less than its spawn point, for example -502 for
			// slot 0.
			CPerson person = new CPerson(PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, 
					ptPos[0].z - 2.f, 0, 1);
			person.SetHelp(0.5f);		
			listPerson.add(person);
			
			CPerson person1 = new CPerson(PersonSpriteData, ptTarget[1].x, ptTarget[1].y, 
					ptPos[1].z - 2.f, 0, 0);
			person1.SetHelp(1.0f);			
			listPerson.add(person1);
			
			CPerson person2 = new CPerson(PersonSpriteData, ptTarget[2].x, ptTarget[2].y, 
					ptPos[2].z - 2.f, 0, 0);
			person2.SetHelp(1.5f);			
			listPerson.add(person2);			
			
			CreateBottleItems(5);
		}
		
		/**
		 * Each call does exactly one step and returns false. Calls 0..size-1 build enemy sprite
		 * data for each sub-stage node. Later calls load the background, then one wall each. The
		 * method returns true, without counting, only once everything is present.
		 */
		public boolean StepedPreLoad(){
			if(m_nStepCount < state.listStageNodes.size()){
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));								
			}
			else{ 
				if(m_BG == null){
					m_BG = new CBackGroundStage5();
				}
				else if(WallSpriteData1 == null){
					WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
					listWall.add(new CWall(WallSpriteData1, 0, 0, -499));
				}
				else if(WallSpriteData2 == null){
					WallSpriteData2 = UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
					listWall.add(new CWall(WallSpriteData2, 0, 0, -999));
				}
				else if(WallSpriteData3 == null){
					WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
					listWall.add(new CWall(WallSpriteData3, 0, 0, -300));
				}
				else if(WallSpriteData4 == null){
					WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");				
					listWall.add(new CWall(WallSpriteData4, 0, 0, -900));
				}
				else{
					// everything is loaded; the step count is left as it is
					return true;
				}
			}			
			m_nStepCount++;
			return false;			
		}
		
		public void Create(){		
			ReleaseAllEnemyData();			
			
			// 스테이지 구현
			for(int i = 0; i < 9; i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			
			// Y values are written as height minus an offset. With height 480, slot 0 gets y 168.
			ptPos[0].x = 308; ptPos[0].y = height - 312; ptPos[0].z = -500;
			ptPos[1].x = 455; ptPos[1].y = height - 334; ptPos[1].z = -550;
			ptPos[2].x = 527; ptPos[2].y = height - 284; ptPos[2].z = -600;
			ptPos[3].x = 730; ptPos[3].y = height - 222; ptPos[3].z = -550;
			ptPos[4].x = 155; ptPos[4].y = height - 343; ptPos[4].z = -800;
			ptPos[5].x = 638; ptPos[5].y = height - 320; ptPos[5].z = -900;
			
			// Slots 6 to 8 spawn at x 0.
			ptPos[6].x = 0; ptPos[6].y = height - 40; ptPos[6].z = -500;
			ptPos[7].x = 0; ptPos[7].y = height - 170; ptPos[7].z = -550;
			ptPos[8].x = 0; ptPos[8].y = height - 220; ptPos[8].z = -800;			
			
			for(int i = 0; i < 9; i++){
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 315; ptTarget[0].y = height - 35;
			ptTarget[1].x = 460; ptTarget[1].y = height - 170;
			ptTarget[2].x = 523; ptTarget[2].y = height - 30;
			ptTarget[3].x = 725; ptTarget[3].y = height - 75;
			ptTarget[4].x = 169; ptTarget[4].y = height - 217;
			ptTarget[5].x = 640; ptTarget[5].y = height - 252;									
			ptTarget[6].x = 315; ptTarget[6].y = height - 35;
			ptTarget[7].x = 460; ptTarget[7].y = height - 160;
			ptTarget[8].x = 169; ptTarget[8].y = height - 220;
			
			// HEX 정보
			state = new CStageState("HEX/Mission5.HEX");	
			
			SetAttain();
		}
		
		/**
		 * The sprite fields are set back to null so that the next StepedPreLoad loads the walls
		 * again.
		 */
		public void Release(){			
			ReleaseAllEnemyData();			
						
			WallSpriteData1 = WallSpriteData2 = null;
			WallSpriteData3 = WallSpriteData4 = null;
						
			UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
			UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
			UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
			UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
			
			if(m_BG != null){
				m_BG.Release();
			}
			
			m_BG = null;
		}
		
		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}		
				
		public boolean ClearCheck(){
			boolean bRet = false;
			// Waves advance only while nSceneMode is 1. The method returns true whenever a wave
			// ends, including the last one.
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() == true){
				// 모두 잡았습니다. 이어서 또 생성
				CMonsterCreater temp = creater.NextCreater();
				
				creater = null;
				creater = temp;
				
				// A null next creator means the HEX data has run out. Mode 2 stops further checks,
				// and the result frame is scheduled.
				if(creater == null){
					// HEX 가 다 끝나는 상태										
					layerThis.nSceneMode = 2;					
					// 약간의 여운을 남기기 시간을 준다.
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);	
				}
				bRet = true;
			}
			return bRet;
		}
		
		/**
		 * Stage assets are released before the base game-over handling runs.
		 */
		public void GameOver(){
			Release();
			super.GameOver();
		}
		
		public synchronized  void onSaveInstanceState(Bundle outState){
		}
		
		public synchronized  void RestoreSavedInstanceState(Bundle inState){						
		}
	}
	
	class CStage6 extends CStage{
		public void SetPlay(){
			creater = new CMonsterCreater_Stage6_1(state);
			
			CPerson person = new CPerson(PersonManSpriteData, 138, height - 279 + 37, -400, 0, 1);
			person.SetFlip();			
			person.SetHelp(0.5f);		
			listPerson.add(person);			
			
			CreateBottleItems(6);
		}
				
		public boolean StepedPreLoad(){
			if(m_nStepCount < state.listStageNodes.size()){
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));								
			}
			else{ 
				if(m_BG == null){
					m_BG = new CBackGroundStage1();
				}
				else if(LightSpriteData == null){
					LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");				
				}
				else if(CrashedLightData == null){
					CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");				
				}
				else if(Trap1SpriteData == null){
					// The light is created in this step rather than the Light step because
					// LightSpriteData must already be loaded by an earlier call.
					Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
					listLight.add(new CLight(LightSpriteData, 0, 0, -600));
				}								
				else{
					// everything is loaded; the step count is left as it is
					return true;
				}
			}			
			m_nStepCount++;
			return false;			
		}
		
		public void Create(){
			ReleaseAllEnemyData();			
			// 스테이지 구현
			for(int i = 0; i < 9; i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			
			// Every spawn point is at x 810, beyond the 800-wide background, and each walks to the
			// matching target at x 138. With height 480, slot 0 gets y 199.
			ptPos[0].x = 810; ptPos[0].y = height - 318 + 37; ptPos[0].z = -500;
			ptPos[1].x = 810; ptPos[1].y = height - 297 + 37; ptPos[1].z = -520;
			ptPos[2].x = 810; ptPos[2].y = height - 276 + 37; ptPos[2].z = -550;
			ptPos[3].x = 810; ptPos[3].y = height - 257 + 37; ptPos[3].z = -570;
			ptPos[4].x = 810; ptPos[4].y = height - 238 + 37; ptPos[4].z = -590;
			
			// Slots 5 and 6 use fixed y values rather than values derived from height. Slots 7 and
			// 8 keep their freshly constructed points.
			ptPos[5].x = 810; ptPos[5].y = 407 - 12; ptPos[5].z = -599;
			ptPos[6].x = 810; ptPos[6].y = 443 - 12; ptPos[6].z = -599;
			
			for(int i = 0; i < 9; i++){
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 138; ptTarget[0].y = height - 318 + 37;
			ptTarget[1].x = 138; ptTarget[1].y = height - 297 + 37;
			ptTarget[2].x = 138; ptTarget[2].y = height - 276 + 37;
			ptTarget[3].x = 138; ptTarget[3].y = height - 257 + 37;
			ptTarget[4].x = 138; ptTarget[4].y = height - 238 + 37;			

			ptTarget[5].x = 138; ptTarget[5].y = 407 - 12;
			ptTarget[6].x = 138; ptTarget[6].y = 443 - 12;
			
			// HEX 정보
			state = new CStageState("HEX/Mission6.HEX");
			
			SetAttain();
		}
		
		/**
		 * crashedLight is cleared together with its sprite data.
		 */
		public void Release(){			
			ReleaseAllEnemyData();			
			LightSpriteData = CrashedLightData = null;
			Trap1SpriteData = null;
			crashedLight = null;
			
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
			
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		
		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck(){
			boolean bRet = false;
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() == true){
				// 모두 잡았습니다. 이어서 또 생성
				CMonsterCreater temp = creater.NextCreater();
				
				creater = null;
				creater = temp;
				
				if(creater == null){
					// HEX 가 다 끝나는 상태										
					layerThis.nSceneMode = 2;					
					// 약간의 여운을 남기기 시간을 준다.
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
				}
				bRet = true;
			}
			return bRet;			
		}
		
		public void GameOver(){
			Release();
			super.GameOver();
		}
		
		public synchronized  void onSaveInstanceState(Bundle outState){
		}
		
		public synchronized  void RestoreSavedInstanceState(Bundle inState){						
		}
	}
}
