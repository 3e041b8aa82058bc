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

	/**
	 * The 800x480 background is cut into 512x512 tiles, so two textures cover the width (512 +
	 * 288).
	 */
	class CBackGroundStage1 extends CJunImage_2Pieces{
		public CBackGroundStage1(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			fWidth = 800.0f;fHeight = 480.0f;
			fTileX = 512.0f;fTileY = 512.0f;
			CreateMesh();
		}
		/**
		 * Textures are removed by the same paths given to addImage, so both places must keep
		 * identical strings.
		 */
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] = null;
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
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	/**
	 * The base creater does nothing. isAllKill stays false, so a stage using it never advances,
	 * and a null NextCreater marks the last wave.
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
		/**
		 * Releases this wave before handing the shared stage state to the next one.
		 */
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage10_2(m_state);
		}
	}

	class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage11_1(CStageState state){
			super(state, 0);
		}
		/**
		 * Between waves one more person appears at x 36, y 431, flipped, before the second wave
		 * starts.
		 */
		public CMonsterCreater NextCreater(){
			Release();
			CPerson person = new CPerson(GameLayer.this.PersonSpriteData, 36.0f, 431.0f, -600.0f, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			GameLayer.this.listPerson.add(person);
			return new CMonsterCreater_Stage11_2(m_state);
		}
	}

	//HEX 폴더 내부에 스테이지에 대한 정보를 읽기 전용으로 읽어온다.
	class CStageState{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath){
			// Reads go through Filemanager's shared offset, so InitOffset must come after getdata
			// and the field reads must stay in file order.
			byte[] byData = Filemanager.getdata(strPath);
			Filemanager.InitOffset();
			// Layout is an int node count, then per node three shorts, eight ints and one trailing
			// short, 40 bytes each. A count of 3 means 4 + 3*40 = 124 bytes, and a count of zero
			// leaves listStageNodes empty.
			int nLength = Filemanager.getInt(byData);
			int nMonsterNum, nFrameCount, nWarningUse, nTemp;
			for(int i=0;i<nLength;i++){
				nWarningUse = Filemanager.getShort(byData);
				nMonsterNum = Filemanager.getShort(byData);
				nFrameCount = Filemanager.getShort(byData);

				CStageState_EncounterNode EncounterNodes[] = new CStageState_EncounterNode[8];
				// Exactly eight encounter ints are read per node, whatever nMonsterNum says.
				for(int nEnCount = 0;nEnCount<8;nEnCount++){

					int nEnNode = Filemanager.getInt(byData);

					EncounterNodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}

				nTemp = Filemanager.getShort(byData);

				listStageNodes.add(new CStageState_SubStageNode(nWarningUse, nMonsterNum, nFrameCount,EncounterNodes, nTemp));
			}
		}
	}

	class CStage10 extends CStage
	{		
		CStage10(){
			super();
		}

		/**
		 * Each person stands on a target point, 2 units deeper on z than the matching spawn.
		 * SetHelp values rise by 0.5, from 0.5 to 3.0.
		 */
		public void SetPlay(){
			GameLayer.this.creater = new CMonsterCreater_Stage10_1(state);
			CPerson person = new CPerson(GameLayer.this.PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, ptPos[0].z - 2.0f, 0, 1);
			person.SetHelp(0.5f);
			GameLayer.this.listPerson.add(person);
			CPerson person1 = new CPerson(GameLayer.this.PersonSpriteData, ptTarget[1].x, ptTarget[1].y, ptPos[1].z - 2.0f, 0, 0);
			person1.SetHelp(1.0f);
			GameLayer.this.listPerson.add(person1);
			CPerson person2 = new CPerson(GameLayer.this.PersonSpriteData, ptTarget[2].x, ptTarget[2].y, ptPos[2].z - 2.0f, 0, 0);
			person2.SetHelp(1.5f);
			GameLayer.this.listPerson.add(person2);
			CPerson person3 = new CPerson(GameLayer.this.PersonManSpriteData, GameLayer.this.stage.ptTarget[3].x, GameLayer.this.stage.ptTarget[3].y, GameLayer.this.stage.ptPos[3].z - 2.0f, 0, 1);
			person3.SetHelp(2.0f);
			GameLayer.this.listPerson.add(person3);
			CPerson person4 = new CPerson(GameLayer.this.PersonSpriteData, GameLayer.this.stage.ptTarget[4].x, GameLayer.this.stage.ptTarget[4].y, GameLayer.this.stage.ptPos[4].z - 2.0f, 0, 0);
			person4.SetHelp(2.5f);
			GameLayer.this.listPerson.add(person4);
			CPerson person5 = new CPerson(GameLayer.this.PersonSpriteData, GameLayer.this.stage.ptTarget[5].x, GameLayer.this.stage.ptTarget[5].y, GameLayer.this.stage.ptPos[5].z - 2.0f, 0, 0);
			person5.SetHelp(3.0f);
			GameLayer.this.listPerson.add(person5);
			GameLayer.this.CreateBottleItems(10);
		}	

		/**
		 * Loads one item per call so loading spreads over frames. First it builds one enemy sprite
		 * set per stage node, then the background, then the walls one by one. It returns true only
		 * when all are set. Each branch runs only once every field before it is non-null, so this
		 * chain fixes the load order.
		 */
		public boolean StepedPreLoad() {
			if(m_nStepCount >= state.listStageNodes.size()){
				if(GameLayer.this.m_BG == null)
					GameLayer.this.m_BG = new CBackGroundStage5();
				else if(GameLayer.this.WallSpriteData1 == null){
					GameLayer.this.WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData1, 0,0,-499));
				}
				else if(GameLayer.this.WallSpriteData2 == null){
					GameLayer.this.WallSpriteData2 =UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData2, 0,0,-999));
				}
				else if(GameLayer.this.WallSpriteData3 == null){
					GameLayer.this.WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData3, 0,0,-300));
				}
				else if(GameLayer.this.WallSpriteData4 == null){
					GameLayer.this.WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
					GameLayer.this.listWall.add(new CWall(GameLayer.this.WallSpriteData4, 0,0,-900));
				}
				else 
					return true;
			}else{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			// Counts every step, including the ones after the node list.
			m_nStepCount++;
			return false;
		}

		public void Create(){
			// Frees the previous stage's enemy sprites before StepedPreLoad builds new ones.
			GameLayer.this.ReleaseAllEnemyData();
			int i;
			// Nine spawn points, with y measured down from the top of the layer height.
			for(i=0;i<9;i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 308;	ptPos[0].y = GameLayer.this.height - 312;	ptPos[0].z = -500;
			ptPos[1].x = 455;	ptPos[1].y = GameLayer.this.height - 334;	ptPos[1].z = -550;
			ptPos[2].x = 527;	ptPos[2].y = GameLayer.this.height - 284;	ptPos[2].z = -600;
			ptPos[3].x = 730;	ptPos[3].y = GameLayer.this.height - 222;	ptPos[3].z = -550;
			ptPos[4].x = 155;	ptPos[4].y = GameLayer.this.height - 343;	ptPos[4].z = -800;
			ptPos[5].x = 638;	ptPos[5].y = GameLayer.this.height - 320;	ptPos[5].z = -900;
			ptPos[6].x = 0;	ptPos[6].y = GameLayer.this.height-40;	ptPos[6].z = -500;	
			ptPos[7].x = 0;	ptPos[7].y = GameLayer.this.height-170;	ptPos[7].z = -550;	
			ptPos[8].x = 0;	ptPos[8].y = GameLayer.this.height-220;	ptPos[8].z = -800;	

			//타겟
			for(i=0;i<9;i++){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 315;	ptTarget[0].y = GameLayer.this.height-35;
			ptTarget[1].x = 460;	ptTarget[1].y = GameLayer.this.height-170;
			ptTarget[2].x = 523;	ptTarget[2].y = GameLayer.this.height-30;
			ptTarget[3].x = 725;	ptTarget[3].y = GameLayer.this.height-75;
			ptTarget[4].x = 169;	ptTarget[4].y = GameLayer.this.height-217;
			ptTarget[5].x = 640;	ptTarget[5].y = GameLayer.this.height-252;
			ptTarget[6].x = 315;	ptTarget[6].y = GameLayer.this.height-35;
			ptTarget[7].x = 460;	ptTarget[7].y = GameLayer.this.height-160;
			ptTarget[8].x = 169;	ptTarget[8].y = GameLayer.this.height-220;

			// state must be loaded here, before StepedPreLoad or SetPlay read it.
			state = new CStageState("HEX/Mission10.HEX");
			SetAttain();
		}

		public void Release(){

			GameLayer.this.ReleaseAllEnemyData();
			GameLayer.this.WallSpriteData1 = null;
			GameLayer.this.WallSpriteData2 = null;
			GameLayer.this.WallSpriteData3 = null;
			GameLayer.this.WallSpriteData4 = null;
			// These paths must match the ones passed to getCachedSprite in StepedPreLoad.
			UserInfo.ReleaseCachedSprite("sprite/1606_stage_c_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1606_stage_c_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1607_stage_c_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1608_stage_obj.bspr");
			if(GameLayer.this.m_BG != null)
				GameLayer.this.m_BG.Release();
			GameLayer.this.m_BG = null;
		}

		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}

		public boolean ClearCheck(){
			boolean bReturn = false;
			// Moves on only while playing (nSceneMode 1) and once the current wave is fully
			// killed. NextCreater releases the old wave, so the old reference is dropped at once.
			if(GameLayer.this.creater != null && GameLayer.this.layerThis.nSceneMode == 1 && GameLayer.this.creater.isAllKill()){
				CMonsterCreater temp = GameLayer.this.creater.NextCreater();
				GameLayer.this.creater = null;
				GameLayer.this.creater = temp;
				// no further creater means the stage is cleared
				if(GameLayer.this.creater == null){
					// Mode 2 stops further clear checks, because the guard above needs mode 1.
					GameLayer.this.layerThis.nSceneMode = 2;
					GameLayer.this.layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					GameLayer.this.sound_pool.play(GameLayer.this.sound_pointup, fVolume, fVolume, 0, 0,1.0f);
				}
				// True on every wave change, not only when the stage is cleared.
				bReturn = true;
			}
			return bReturn;
		}

		public void GameOver(){
			// Stage resources are freed before the base game-over handling runs.
			Release();
			super.GameOver();
		}
		
		public synchronized void onSaveInstanceState(Bundle outState) {
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState){
			
		}
	}

	class CStage11 extends CStage
	{		
		CStage11(){
			super();
		}

		public void SetPlay(){
			GameLayer.this.creater = new CMonsterCreater_Stage11_1(state);
			// Placed at target x 138, on the same height - 279 + 37 line the targets use.
			CPerson person = new CPerson(GameLayer.this.PersonManSpriteData, 138.0f, GameLayer.this.height - 279.0f + 37.0f, -400.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			GameLayer.this.listPerson.add(person);
			GameLayer.this.CreateBottleItems(11);
		}	

		public boolean StepedPreLoad() {
			if(m_nStepCount >= state.listStageNodes.size()){
				if(GameLayer.this.m_BG == null)
					GameLayer.this.m_BG = new CBackGroundStage1();
				else if(GameLayer.this.LightSpriteData == null){
					GameLayer.this.LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
				}
				else if(GameLayer.this.CrashedLightData == null){
					GameLayer.this.CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
				}
				else if(GameLayer.this.Trap1SpriteData == null){
					GameLayer.this.Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
					// The light is added only once all three light sprites are cached.
					GameLayer.this.listLight.add(new CLight(GameLayer.this.LightSpriteData, 0,0,-600));
				}
				else 
					return true;
			}else{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;
		}

		public void Create(){
			GameLayer.this.ReleaseAllEnemyData();
			int i;
			for(i=0;i<9;i++){
				ptPos[i] = new CJunMath.Vector3();
			}
			// Spawns sit at x 810, just past the 800-wide background, and walk to targets at x 138
			// on the same height. Only slots 0 to 6 are set here.
			ptPos[0].x = 810;	ptPos[0].y = GameLayer.this.height - 318 + 37;	ptPos[0].z = -500;
			ptPos[1].x = 810;	ptPos[1].y = GameLayer.this.height - 297 + 37;	ptPos[1].z = -520;
			ptPos[2].x = 810;	ptPos[2].y = GameLayer.this.height - 276 + 37;	ptPos[2].z = -550;
			ptPos[3].x = 810;	ptPos[3].y = GameLayer.this.height - 257 + 37;	ptPos[3].z = -570;
			ptPos[4].x = 810;	ptPos[4].y = GameLayer.this.height - 238 + 37;	ptPos[4].z = -590;
			ptPos[5].x = 810;	ptPos[5].y = 395;	ptPos[5].z = -599;
			ptPos[6].x = 810;	ptPos[6].y = 431;	ptPos[6].z = -599;

			//타겟
			for(i=0;i<9;i++){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 138;	ptTarget[0].y = GameLayer.this.height - 318 + 37;
			ptTarget[1].x = 138;	ptTarget[1].y = GameLayer.this.height - 297 + 37;
			ptTarget[2].x = 138;	ptTarget[2].y = GameLayer.this.height - 276 + 37;
			ptTarget[3].x = 138;	ptTarget[3].y = GameLayer.this.height - 257 + 37;
			ptTarget[4].x = 138;	ptTarget[4].y = GameLayer.this.height - 238 + 37;
			ptTarget[5].x = 138;	ptTarget[5].y = 395;
			ptTarget[6].x = 138;	ptTarget[6].y = 431;

			state = new CStageState("HEX/Mission11.HEX");
			SetAttain();
		}

		public void Release(){

			GameLayer.this.ReleaseAllEnemyData();
			GameLayer.this.LightSpriteData = null;
			GameLayer.this.CrashedLightData = null;
			GameLayer.this.Trap1SpriteData = null;
			// The crashed light is dropped along with its sprite data.
			GameLayer.this.crashedLight = null;
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
			if(GameLayer.this.m_BG != null)
				GameLayer.this.m_BG.Release();
			GameLayer.this.m_BG = null;
		}

		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}

		public boolean ClearCheck(){
			boolean bReturn = false;
			if(GameLayer.this.creater != null && GameLayer.this.layerThis.nSceneMode == 1 && GameLayer.this.creater.isAllKill()){
				CMonsterCreater temp = GameLayer.this.creater.NextCreater();
				GameLayer.this.creater = null;
				GameLayer.this.creater = temp;
				// no further creater means the stage is cleared
				if(GameLayer.this.creater == null){
					GameLayer.this.layerThis.nSceneMode = 2;
					GameLayer.this.layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					GameLayer.this.sound_pool.play(GameLayer.this.sound_pointup, fVolume, fVolume, 0, 0,1.0f);
				}
				bReturn = true;
			}
			return bReturn;
		}

		public void GameOver(){
			Release();
			super.GameOver();
		}
		
		public synchronized void onSaveInstanceState(Bundle outState) {
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState){
			
		}
	}

}
