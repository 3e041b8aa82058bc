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

	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	/**
	 * 0 at start, 1 during play, and 2 after the last wave.
	 */
	int nSceneMode = 0;
	AudioManager m_audioManager;
	/**
	 * The inner stage classes use this to read and set the layer's scene mode and to schedule the
	 * result screen.
	 */
	GameLayer layerThis;
	class CStage2 extends CStage{

		@Override
		public void Release()
		{
			if(listPerson != null){
				listPerson.clear();
			}
			if(listWall != null){
				listWall.clear();
			}
			ReleaseAllEnemyData();
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3	= null;
			WallSpriteData4	= null;
			JombieBSpriteData	= null;
			JombieCSpriteData	= null;
			JombieGSpriteData	= null;
			BossCSpriteData	= null;
			JombieASpriteData = null;
			JombieDSpriteData = null;
			// These paths match the ones loaded in StepedPreLoad steps 0 to 3.
			UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		// Loads one resource per call; returns true once everything is loaded.
		@Override
		public boolean StepedPreLoad()
		{
			switch((m_nStepCount))
			{
			case 0:
				WallSpriteData1 =  UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
				break;
			case 1:
				WallSpriteData2 =  UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
				break;
			case 2:
				WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
				break;
			case 3:
				WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
				// The walls are built only at step 3 because they use all four wall sprites, and
				// the first three were fetched in steps 0 to 2.
				listWall.add(new CWall(WallSpriteData1,0,68.f,-350.f));
				listWall.add(new CWall(WallSpriteData2,0,68.f,-501.f));
				listWall.add(new CWall(WallSpriteData3,0,68.f,-551.f));
				listWall.add(new CWall(WallSpriteData4,0,68.f,-553.f));
				break;
			case 4:
				JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
				break;
			case 5:
				JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				break;
			case 6:
				JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
				break;
			case 7:
				JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
				break;
			case 8:
				JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
				break;
			case 9:
				m_BG = new CBackGroundStage2();
				break;
				default:
				break;
			}
			boolean ret = true;
			// Step 9 is the last one, so the call that builds the background returns true and the
			// counter stays at 9. Calls 1 to 9 return false.
			if(m_nStepCount >= 9)
				ret = true;
			else
			{
				m_nStepCount++;
				ret = false;
			}
			return ret;
		}
		@Override
		public void Create()
		{
			ReleaseAllEnemyData();
			m_attain.m_nMaxKill = 34;
		}
		@Override
		public void PreVisit(GL10 gl)
		{

		}
		// Moves on to the next monster wave once the current one is cleared;
		// after the last wave the result screen is scheduled.
		@Override
		public boolean ClearCheck()
		{
			boolean ret = false;
			if(creater == null)
				return false;
			// Only scene mode 1 counts as play. Once mode is set to 2 below, every later call
			// returns false, so the result screen is scheduled only once.
			if(layerThis.nSceneMode != 1){
				return false;
			}
			// A cleared wave is replaced by the creator that NextCreater returns. A null creator
			// means the last wave is done.
			if(creater.isAllKill()){
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if(creater == null){
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					// The point-up sound plays at the current music-stream volume.
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    			sound_pool.play(sound_pointup,fVolume, fVolume, 0,0, 1.0f);
				}
				// True is returned for every cleared wave, including the last one.
				ret = true;
			}
			return ret;
		}
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage2_1();

			CPerson person;
			// (height - 380) + 68 puts this person at y = height - 312, which is 168 when height
			// is 480.
			person = new CPerson(PersonSpriteData,400,(height - 380.f) + 68.f,-500.f,1,0);
			person.SetHelp(0.5f);
			listPerson.add(person);


			person = new CPerson(PersonManSpriteData,400,(height - 315.f) + 68.f,-550.f,1,1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData,527,height - 175.f + 68.f,-554,1,0);
			listPerson.add(person);

			CreateBottleItems(2);
		}
		@Override
		public void GameOver()
		{
			// Stage resources are released before the base game-over handling runs.
			Release();
			super.GameOver();
		}
		public synchronized void onSaveInstanceState(Bundle outState){

		}
		public synchronized void RestoreSavedInstanceState(Bundle inState){

		}

	}
	class CStage3 extends CStage{

		@Override
		public void Release()
		{
			// Each stage-3 list is cleared before its memory manager releases its data.
			listJombieA.clear();
			listJombieC.clear();
			listJombieE.clear();
			listJombieE_Boss22.clear();
			listJombieG.clear();
			listClockBomb.clear();

			dmJombieA.ReleaseAllData();
			dmJombieC.ReleaseAllData();
			dmJombieE.ReleaseAllData();
			dmJombieE_Boss22.ReleaseAllData();
			dmJombieG.ReleaseAllData();
			dmClockBomb.ReleaseAllData();


			JombieASpriteData	= null;
			JombieCSpriteData	= null;
			JombieESpriteData	= null;
			JombieGSpriteData	= null;
			ClockBombData		= null;
			ClockBombButtonData	= null;
			ExpSpriteData		= null;
			BossCSpriteData		= null;

			UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1303_zombie_C.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1305_zombie_E.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1454_ev_d.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1455_ev_e.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1001_target_a_exp.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1327_zombie_boss_c.bspr");
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		// Loads one resource per call; returns true once everything is loaded.
		@Override
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
				case 0:
					JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
					break;
				case 1:
					JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
					break;
				case 2:
					JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
					break;
				case 3:
					JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
					break;
				case 4:
					JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
					break;
				case 5:
					ClockBombData = UserInfo.getCachedSprite("sprite/1454_ev_d.bspr");
					break;
				case 6:
					ClockBombButtonData = UserInfo.getCachedSprite("sprite/1455_ev_e.bspr");
					break;
				case 7:
					ExpSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
					break;
				case 8:
					BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
					break;
				case 9:
					m_BG = new CBackGroundStage3();
					break;
				default:
					break;
			}
			boolean ret = true;
			// Same rule as stage 2: the call that runs step 9 returns true, and the counter stops
			// at 9.
			if(m_nStepCount >= 9)
				ret = true;
			else
			{
				m_nStepCount++;
				ret = false;
			}
			return ret;
		}
		@Override
		public void Create()
		{
			ReleaseAllEnemyData();
			m_attain.m_nMaxKill = 47;
			CreateBottleItems(3);
		}

		@Override
		public boolean ClearCheck()
		{
			if(creater == null) return false;
			if(layerThis.nSceneMode != 1) return false;
			boolean ret =false;
			if(creater.isAllKill()){
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if(creater == null){
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup,fVolume, fVolume, 0,0, 1.0f);
				}
				ret = true;
			}
			return ret;
		}
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage3_1();
			CPerson person;
			person = new CPerson(PersonSpriteData,231,height - 24.f,-700,1,0);
			person.SetHelp(1.0f);
			listPerson.add(person);

			// Three clock bombs are made at the origin and handed to dmClockBomb.
			for(int i=0;i<3;++i){
				CClockBomb clock = new CClockBomb(ClockBombData,0,0,0);
				dmClockBomb.SetData(clock);
			}
		}
		@Override
		public void GameOver()
		{
			// Stage resources are released before the base game-over handling runs.
			Release();
			super.GameOver();
		}

	}
	class CStage4 extends CStage{
		@Override
		public void Release()
		{
			ReleaseAllEnemyData();
			if(m_BG != null){
				m_BG.Release();
			}
			m_BG = null;
		}
		// Loads the enemy sprites of one stage node per call, then the background.
		@Override
		public boolean StepedPreLoad()
		{
			// Each call below step size-1 loads the enemy sprites of one stage node. At size-1 the
			// background is built and false is still returned, and the next call returns true.
			// With 5 nodes, calls 1 to 4 load nodes 0 to 3, call 5 builds the background and call
			// 6 returns true. An empty node list goes straight to the background. m_BG must be
			// null on entry, as Release leaves it.
			if(m_nStepCount >= state.listStageNodes.size()-1)
			{
				if(m_BG != null){
					return true;
				}
				m_BG = new CBackGroundStage4();
			}
			else{
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;
		}
		@Override
		public void Create()
		{
			ReleaseAllEnemyData();

			// Indices 0 to 7 of ptPos and ptTarget are filled as pairs with the same index. Each y
			// is an offset from height, so height 480 puts ptPos[0] at y 273.
			for(int i=0;i<8;++i){
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 191;	ptPos[0].y = height - 207.0f;
			ptPos[0].z = -650;

			ptPos[1].x = 487;	ptPos[1].y = height - 207.0f;
			ptPos[1].z = -650;

			ptPos[2].x = 388;	ptPos[2].y = height - 337.0f;
			ptPos[2].z = -600;

			ptPos[3].x = 292;	ptPos[3].y = height - 105.0f;
			ptPos[3].z = -700;

			ptPos[4].x = 111;	ptPos[4].y = height - 311.0f;
			ptPos[4].z = -600;

			ptPos[5].x = 512;	ptPos[5].y = height - 170.0f;
			ptPos[5].z = -700;

			ptPos[6].x = 702;	ptPos[6].y = height - 14.0f;
			ptPos[6].z = -600;

			ptPos[7].x = 263;	ptPos[7].y = height - 170.0f;
			ptPos[7].z = -600;

			for(int i=0;i<8;++i){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 400;	ptTarget[0].y = height - 205.0f;

			ptTarget[1].x = 400;	ptTarget[1].y = height - 205.0f;

			ptTarget[2].x = 192;	ptTarget[2].y = height - 333.0f;

			ptTarget[3].x = 400;	ptTarget[3].y = height - 107.0f;

			ptTarget[4].x = 111;	ptTarget[4].y = height - 168.0f;

			ptTarget[5].x = 512;	ptTarget[5].y = height - 40.0f;

			ptTarget[6].x = 702;	ptTarget[6].y = height - 208.0f;

			ptTarget[7].x = 263;	ptTarget[7].y = height - 38.0f;

			// The stage state is loaded after the positions are set and before SetAttain.
			state = new CStageState("HEX/Mission4.HEX");

			SetAttain();
		}
		@Override
		public boolean ClearCheck()
		{
			if(creater == null) return false;
			if(layerThis.nSceneMode != 1) return false;
			boolean ret = false;
			if(creater.isAllKill()){
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if(creater == null){
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);

					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    		sound_pool.play(sound_pointup,fVolume, fVolume, 0,0, 1.0f);
				}
				ret = true;
			}
			return ret;
		}
		@Override
		public void SetPlay()
		{
			// The creator is built from the state loaded in Create, so SetPlay must run after
			// Create.
			creater = new CMonsterCreater_Stage4_1(state);

			CPerson person;
			person = new CPerson(PersonSpriteData,400,height - 205.f,-650,1,0);
			person.SetHelp(0.5f);
			listPerson.add(person);


			person = new CPerson(PersonManSpriteData,400,height - 107.f,-700,1,1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData,192,height - 333.f,-600,1,0);
			person.SetHelp(2.f);
			listPerson.add(person);


			CreateBottleItems(4);
		}
		@Override
		public void GameOver()
		{
			// Stage resources are released before the base game-over handling runs.
			Release();
			super.GameOver();
		}

	}
	class CBackGroundStage3 extends CJunImage_2Pieces{
		public CBackGroundStage3(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10011_b.png");

			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			// CreateMesh runs last, after the textures and sizes above are set.
			CreateMesh();
		}
		public void Release(){
			// The removed paths must match the addImage keys in the constructor, or the textures
			// stay cached.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");

			textures[0] = null;
			textures[1] = null;
		}


	}
	class CBackGroundStage2 extends CJunImage_2Pieces{
		public CBackGroundStage2(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10007_b.png");

			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			// CreateMesh runs last, after the textures and sizes above are set.
			CreateMesh();
		}
		public void Release(){
			// The removed paths must match the addImage keys in the constructor, or the textures
			// stay cached.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");

			textures[0] = null;
			textures[1] = null;
		}


	}
	SpriteManager.STSpriteData JombieASpriteData;
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	SpriteManager.STSpriteData JombieBSpriteData;

	SpriteManager.STSpriteData JombieCSpriteData;
	CJunMemoryManager dmJombieC = new CJunMemoryManager();
	List<CJombieC> listJombieC = new LinkedList<CJombieC>();

	SpriteManager.STSpriteData JombieDSpriteData;

	SpriteManager.STSpriteData JombieESpriteData;
	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();

	SpriteManager.STSpriteData JombieGSpriteData;
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();

	SpriteManager.STSpriteData BossCSpriteData;

	CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
	List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();

	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	List<CWall> listWall = new LinkedList<CWall>();

	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
	List<CPerson> listPerson = new LinkedList<CPerson>();

	SpriteManager.STSpriteData ClockBombData;
	SpriteManager.STSpriteData ClockBombButtonData;
	SpriteManager.STSpriteData ExpSpriteData;

	CJunMemoryManager dmClockBomb = new CJunMemoryManager();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
	/**
	 * Base wave creator. It never reports all killed and has no next wave, so a stage ends only
	 * through creators that override these methods.
	 */
	class CMonsterCreater{
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount;
		public CMonsterCreater(){

		}
		public void RestoreSavedInstanceState(Bundle inState){

		}
		public void onSaveInstanceState(Bundle outState){

		}
		public void Release(){

		}
		public void CreateMonster(int nNum){

		}
		public boolean isAllKill(){

			return false;
		}
		public CMonsterCreater NextCreater(){

			return null;
		}
	}



}
