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
	// Memory Manager
	CJunMemoryManager	dmJombieA			= new CJunMemoryManager();
	List<CJombieA>		listJombieA			= new LinkedList<GameLayer.CJombieA>();
	SpriteManager.STSpriteData	JombieASpriteData;

	CJunMemoryManager	dmJombieD			= new CJunMemoryManager();
	List<CJombieD>		listJombieD			= new LinkedList<GameLayer.CJombieD>();
	SpriteManager.STSpriteData	JombieDSpriteData;

	CJunMemoryManager	dmJombieD_Boss20	= new CJunMemoryManager();
	List<CJombieD_Boss20>	listJombieD_Boss20	= new LinkedList<GameLayer.CJombieD_Boss20>();
	SpriteManager.STSpriteData	JombieD_BossSpriteData;

	CJunMemoryManager	dmJombieG			= new CJunMemoryManager();
	List<CJombieG>		listJombieG			= new LinkedList<GameLayer.CJombieG>();
	SpriteManager.STSpriteData	JombieGSpriteData;

	SpriteManager.STSpriteData	JombieBSpriteData;
	SpriteManager.STSpriteData	BossCSpriteData;

	List<CPerson>		listPerson			= new LinkedList<GameLayer.CPerson>();

	CCharacter			character;
	CJunImage_2Pieces	m_BG;
	GameLayer			layerThis;
	AimLayer			aimLayer;

	int					nSceneMode			= 0;
	
	SoundPool			sound_pool;
	AudioManager		m_audioManager;
	int					sound_pointup;

	// Person

	SpriteManager.STSpriteData	PersonManSpriteData;

	// Trap And Light

	LinkedList<CLight>			listLight			= new LinkedList<GameLayer.CLight>();
	LinkedList<CTrap>			listTrap			= new LinkedList<GameLayer.CTrap>();
	LinkedList<CFailedTrap>		listFailedTrap		= new LinkedList<GameLayer.CFailedTrap>();
	CCrashedLight				crashedLight		= null;

	SpriteManager.STSpriteData	LightSpriteData;
	SpriteManager.STSpriteData	CrashedLightData;
	SpriteManager.STSpriteData	Trap1SpriteData;

	// Create manage

	CMonsterCreater		creater;

	// Prepair

	class CSpang
	{
		boolean	bSpanging	= false;	// 발사 (총알효과)
		
		CGPoint	vecUp;					// 반동으로 인한 조준점 소폭 상승
		CGPoint	vecAimOrg;				// 실제 터치 입력점
		CGPoint	vecSceneOrg;			// 계산된 장면내의 위치
		CGPoint	vecSpang;				// 랜덤한 스팡거림 머리방향

		// Direction

		public CSpang()
		{
			vecUp		= new CGPoint();
			vecAimOrg	= new CGPoint();
			vecSceneOrg = new CGPoint();
			vecSpang	= new CGPoint();

			SetRandomDirection();
		}

		public void SetRandomDirection()
		{
			// Each component is uniform in [-1000, 1000) before it is scaled to unit length.
			vecSpang.x = (float)(Math.random() * 2.0 - 1) * 1000.0f;
			vecSpang.y = (float)(Math.random() * 2.0 - 1) * 1000.0f;

			float fLength = CJunMath.getJunVec2Length(vecSpang);
			// After this, vecSpang has length 1 and gives only a direction.
			vecSpang.x = vecSpang.x / fLength;
			vecSpang.y = vecSpang.y / fLength;
		}

		// Position

		public void SetOrg(float fX, float fY)
		{
			// A new shot starts with the scene position equal to the touch point.
			vecAimOrg.x		= fX;
			vecAimOrg.y		= fY;
			vecSceneOrg.x	= fX;
			vecSceneOrg.y	= fY;
		}

		public void SetUp(float fX, float fY)
		{
			UserInfo.CRifleInfo rifle	= UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CMuzzleInfo muzzle	= UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);

			// Recoil rise in pixels, with the muzzle value taken as a percent. For example, rifle
			// recoil 3 with muzzle 50 gives 100 * 3 * 0.5 / 6 = 25.
			float fRecoil				= 100.0f * rifle.fRecoil * (muzzle.fRecoil * 0.01f) / 6.0f;

			vecUp.x		= fX;
			vecUp.y		= fY + fRecoil;
			// Keep the raised aim point inside the layer, between 0 and height.
			if(vecUp.y >= height)
				vecUp.y = height;
			if(vecUp.y <= 0.0f)
				vecUp.y = 0.0f;

			// Marks a shot in progress.
			bSpanging	= true;
		}
	}

///////////////////////////////////////////////////////////////////
// CMonsterCreater
///////////////////////////////////////////////////////////////////

	class CMonsterCreater
	{
		/**
		 * The base creater never reports all monsters killed and has no next wave. Stage-specific
		 * subclasses supply the waves.
		 */
		int		nCreateTimeCount	= 0;
		float[]	fCreateTimes		= new float[8];


		public CMonsterCreater()
		{
		}

		public void Release()
		{
		}

		public void RestoreSavedInstanceState(Bundle inState)
		{
		}

		public void onSaveInstanceState(Bundle outState)
		{
		}

		public boolean isAllKill()
		{
			return false;
		}

		public CMonsterCreater NextCreater()
		{
			return null;
		}

		public void CreateMonster(int nNum)
		{
		}
	}

///////////////////////////////////////////////////////////////////
// Stage Period Management
///////////////////////////////////////////////////////////////////

	class CStageState_SubStageNode
	{
		int		m_nSubStage;
		int		m_nMapNum;
		int      m_nTime;
		CStageState_EncounterNode[]
						m_EncounterNodes	= null;
		int		m_nWind;

		public CStageState_SubStageNode(int nSubStage, int nMapNum, int nTime, CStageState_EncounterNode[] EncounterNodes, int nWind)
		{
			m_nSubStage		= nSubStage;
			m_nMapNum		= nMapNum;
			m_nTime			= nTime;
			m_EncounterNodes= EncounterNodes;
			m_nWind			= nWind;
		}
	}

	class CStageState
	{
		LinkedList<CStageState_SubStageNode>	listStageNodes		= new LinkedList<CStageState_SubStageNode>();

		public CStageState(String strPath)
		{
			// The file holds an int record count. Each record then has a short sub-stage, a short
			// map number, a short time, 8 int encounter values and a short wind.
			byte[] byData	= Filemanager.getdata(strPath);
			// Reads advance an offset kept inside Filemanager, so it is reset after loading and
			// before the first read.
			Filemanager.InitOffset();

			int nLength		= Filemanager.getInt(byData);
			for(int i = 0; i < nLength; i++)
			{
				int nSubStage	= Filemanager.getShort(byData);
				int nMapNum		= Filemanager.getShort(byData);
				int nTime		= Filemanager.getShort(byData);
				// Every sub-stage always has exactly 8 encounter nodes, and SetAttain sums over
				// that fixed count.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for(int nEnCount = 0; nEnCount < 8; nEnCount++)
				{
					int nEnNode		= Filemanager.getInt(byData);
					nodes[nEnCount]	= new CStageState_EncounterNode(nEnNode);
				}
				int nWind		= Filemanager.getShort(byData);

				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
	}

	class CStage
	{
		int							m_nStepCount	= 0;
		CStageState					state			= null;
		CJunMath.Vector3			ptPos[]			= new CJunMath.Vector3[9];
		CGPoint						ptTarget[]		= new CGPoint[9];

		public void Create()
		{
		}

		public void Release()
		{
		}

		public void PreVisit(GL10 gl)
		{
			layerThis.PreVisitLoop(gl, "sorce/", "_FontEffect_combo.png", 551, 554);
			layerThis.PreVisit(gl, "sorce/fire.png");
			layerThis.PreVisit(gl, "sorce/BattleUI_Bullet_Plus.png");
			layerThis.PreVisit(gl, "sorce/butten_cash.png");
			layerThis.PreVisit(gl, "sorce/butten_menu.png");
			layerThis.PreVisit(gl, "sorce/Keypad_concentrate_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_joystic.png");
			layerThis.PreVisit(gl, "sorce/Keypad_shoot_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_zoomin_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_zoomout_b.png");
			layerThis.PreVisit(gl, "sorce/UI_font.png");
			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Left_", ".png", 1, 5);
			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Right_", ".png", 1, 5);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 4, 4);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 52, 53);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 201, 208);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 501, 599);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 701, 708);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 801, 805);
		}

		public void SetAttain()
		{

			// The maximum kill count is the sum of nCount over all 8 encounters of every
			// sub-stage, so state must already be loaded.
			int nMaxCount	= 0;
			for(int i = 0; i < state.listStageNodes.size(); i++)
			{
				CStageState_SubStageNode subStage	= state.listStageNodes.get(i);

				for(int j = 0; j < 8; j++)
					nMaxCount	+= subStage.m_EncounterNodes[j].nCount;
			}
			m_attain.SetMaxKill(nMaxCount);
		}

		public boolean StepedPreLoad()
		{
			return false;
		}

		public boolean ClearCheck()
		{
			return false;
		}

		public void GoNextStage()
		{
			// Restart the character animation, re-centre the aim and leave zoom.
			layerThis.character.nSelectedFrames	= 0;
			layerThis.character.fCharacterFrameCount= 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn				= false;
		}

		public void GameOver()
		{
			layerThis.character.nSelectedFrames	= 0;
			layerThis.character.fCharacterFrameCount= 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn				= false;
		}

		public void SetPlay()
		{
		}

		public void onSaveInstanceState(Bundle outState)
		{
		}

		public void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}

	class CStage1 extends CStage
	{
		CStage1()
		{
			super();
		}

		@Override
		public void SetPlay()
		{
			creater				= new CMonsterCreater_Stage1_1();

			// The person's y is height - 242 (279 up, then 37 back down), 400 deep.
			CPerson person		= new CPerson(PersonManSpriteData, 138.0f, height - 279.0f + 37.0f, -400.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);

			CreateBottleItems(1);
		}

		@Override
		public void Create()
		{
			ReleaseAllEnemyData();
			// This fixed value replaces whatever SetAttain would compute.
			m_attain.m_nMaxKill	= 31;
		}

		@Override
		public void Release()
		{
			// Lists are cleared before their memory managers release the pooled data.
			listJombieA.clear();
			listJombieD.clear();
			listJombieG.clear();
			listJombieD_Boss20.clear();
			listLight.clear();
			listTrap.clear();
			listFailedTrap.clear();

			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
			dmJombieG.ReleaseAllData();
			dmJombieD_Boss20.ReleaseAllData();

			JombieASpriteData	= null;
			JombieDSpriteData	= null;
			JombieGSpriteData	= null;
			BossCSpriteData		= null;
			LightSpriteData		= null;
			CrashedLightData	= null;
			Trap1SpriteData		= null;
			crashedLight		= null;

			UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");


			// The background is only created at step 7, so it can still be null here.
			if(m_BG != null)
				m_BG.Release();
			m_BG				= null;
		}

		@Override
		public boolean StepedPreLoad()
		{
			// Loads one asset per call, so loading can be spread across frames. Keep calling until
			// it returns true, which happens once step 7 has run.
			switch(m_nStepCount)
			{
				case 0:
					JombieASpriteData	= UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
					break;
				case 1:
					JombieDSpriteData	= UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
					break;
				case 2:
					JombieGSpriteData	= UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
					break;
				case 3:
					JombieD_BossSpriteData	= UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
					break;
				case 4:
					LightSpriteData		= UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
					break;
				case 5:
					CrashedLightData	= UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
					// The light uses LightSpriteData from step 4, so it must come after that step.
					listLight.add(new CLight(LightSpriteData, 0, 0, -600.0f));
					break;
				case 6:
					Trap1SpriteData		= UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
					break;
				case 7:
					m_BG				= new CBackGroundStage1();
					break;
			}
			if(m_nStepCount >= 7)
				return true;
			else
				m_nStepCount++;
			return false;
		}

		@Override
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}

		@Override
		public boolean ClearCheck()
		{
			boolean bCreateWave = false;
			// Wave1
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() )
			{
				CMonsterCreater temp	= creater.NextCreater();
				creater				= null;
				creater				= temp;
				bCreateWave			= true;
				// A null next creater means the last wave is cleared. Stage data is dropped, the
				// layer switches to the result mode, and the result loop is scheduled every 0.1
				// seconds.
				if(creater == null)
				{
					JombieBSpriteData	= null;
					LightSpriteData		= null;
					CrashedLightData	= null;
					Trap1SpriteData		= null;
					crashedLight		= null;
					
					layerThis.nSceneMode	= 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					
					float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
				}
			}
			// True whenever the creater changed, including after the final wave.
			return bCreateWave;
		}

		@Override
		public void GameOver()
		{
			// Stage data is released before the character and aim are reset.
			Release();
			super.GameOver();
		}
		
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}

	class CBackGroundStage1 extends GameLayer.CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();

			// Release removes these same two paths, so the two places must name the same files.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");

			// The scene is 800x480 and is drawn from 512x512 texture tiles.
			fWidth = 800.0f;
			fHeight = 480.0f;

			fTileX = 512.0f;
			fTileY = 512.0f;

			CreateMesh();
		}

		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");

			textures[0] = null;
			textures[1] = null;
		}
	}
}
