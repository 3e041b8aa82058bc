package qualeren.jun.sniper;

import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;

	boolean m_bShootButtonTouched = false;
	boolean bShootDelay = false;

	COrgSetup setupOrg = null;

	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();

	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();

	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();

	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();

	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();

	CJunMemoryManager dmJombieE_Boss = new CJunMemoryManager();
	List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();

	
	CJunMemoryManager dmOneKill = new CJunMemoryManager();
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmGood = new CJunMemoryManager();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmMiss = new CJunMemoryManager();
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmCombo = new CJunMemoryManager();
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmComboB = new CJunMemoryManager();
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();
	CJunMemoryManager dmReload = new CJunMemoryManager();
	List<CReloadMarkEffect> listReload = new LinkedList<CReloadMarkEffect>();

	List<CWall> listWall = new LinkedList<CWall>();

	CJunMemoryManager dmPerson = new CJunMemoryManager();
	List<CPerson> listPerson = new LinkedList<CPerson>();

	CJunMemoryManager dmHelp = new CJunMemoryManager();
	List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
	
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash = new LinkedList<CJunLayer.CBottleCrashEffect>();

	CCrashedLight crashedLight = null;
	
	GameLayer layerThis;
	SoundPool sound_pool;
	int sound_missionstart;

	/**
	 * 4 marks the title phase set in KillPreLoad.
	 */
	int nSceneMode = 0; // 1 : Move Mode
	CGPoint vecMove = new CGPoint();
	float m_fWhiteOutAlpha = 0.0f;

	CJunImage_2Pieces m_BG;
	CStage stage = null;
	int m_nStage = 0;
	boolean bInited = false;
	MediaPlayer m_mp;
	int m_nMaxKillCount = 0;

	SpriteManager.STSpriteData MissionTitleData;
	SpriteManager.STSpriteData SetupOrgData;
	CCharacter character;
	CMissionTitleEffect m_missionTitle;
	AudioManager m_audioManager;
	
	CBreathHold breathhold;
	AimLayer aimLayer;
	CSpang spang;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;

	public void FrameMoveResult(float fElapsedTime)
	{
		if (!m_result.FrameMove(fElapsedTime))
		{
			schedule("FrameMoveGoNextStage");
		}
	}

	public void FrameMoveGoMenu(float fElapsedTime)
	{
		// All periodic callbacks stop before any manager or list is released, so no later tick
		// reaches freed data.
		unschedule("FrameMoveGoMenu");
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieE_Boss");
		unschedule("FrameMoveClearCheck");
		unschedule("FrameMove");
		unschedule("FrameMove10");
		unschedule("FrameMove8");
		unschedule("FrameMoveMissionTitle");
		unschedule(UserInfo.strCreateNames[0]);
		unschedule(UserInfo.strCreateNames[1]);
		unschedule(UserInfo.strCreateNames[2]);
		unschedule(UserInfo.strCreateNames[3]);
		unschedule(UserInfo.strCreateNames[4]);
		unschedule(UserInfo.strCreateNames[5]);
		unschedule(UserInfo.strCreateNames[6]);
		unschedule(UserInfo.strCreateNames[7]);

		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmHelp.ReleaseAllData();
		dmJombieA.ReleaseAllData();
		dmJombieD.ReleaseAllData();
		dmJombieD_Boss20.ReleaseAllData();
		dmJombieE.ReleaseAllData();
		dmJombieE_Boss.ReleaseAllData();
		dmJombieG.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmPerson.ReleaseAllData();
		dmReload.ReleaseAllData();

		MissionTitleData = null;

		if (stage != null)
		{
			stage.Release();
			stage = null;
		}

		UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		int i = 0;
		for (i = 0; i < 100; ++i)
		{
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 101) + ".png");
		}
		for (i = 0; i < 15; ++i)
		{
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 561) + ".png");
		}

		CCTextureCache.sharedTextureCache().removeTexture("sorce/Time_bar.png");

		m_attain = null;

		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listGood.clear();
		listHelp.clear();
		listItem.clear();
		listBottleCrash.clear();
		listJombieA.clear();
		listJombieD.clear();
		listJombieD_Boss20.clear();
		listJombieE.clear();
		listJombieE_Boss.clear();
		listJombieG.clear();
		listJombieHit.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listPerson.clear();
		listReload.clear();
		listTargetMark.clear();
		listWall.clear();
		listTrap.clear();
		listLight.clear();

		if (m_mp != null)
		{
			m_mp.stop();
			m_mp.release();

			m_mp = null;
		}

		if (sound_pool != null)
		{
			sound_pool.release();
			sound_pool = null;
		}

		// No null check here, so character must still be set when this runs.
		character.Release();
		character = null;
		setupOrg = null;

		SetupOrgData = null;

		UserInfo.ReleaseCachedSprite("sprite/1056_Setting.bspr");
		// Progress is saved before the scene is swapped out.
		UserInfo.FileSave();

		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();

		MenuLayer menu = MenuLayer.Create();
		menu.Init();

		ZombieVSSniperActivity.m_activeScene.addChild(MenuLayer.Create(), 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
	}

	public void FrameMoveGameOver(float fElapsedTime)
	{
		stage.GameOver();
		// Only stage 15 records a best kill count. It only ever rises.
		if (m_nStage == 15)
		{
			if (m_nMaxKillCount > UserInfo.nMaxKillCount)
			{
				UserInfo.nMaxKillCount = m_nMaxKillCount;
			}
		}

		// Unscheduled after one run, so game-over handling happens once.
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}

	public void FrameMoveGoNextStage(float fElapsedTime)
	{
		stage.GoNextStage();
		
		// One-shot, so stage advance happens once.
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}

	public void FrameMoveWhiteOut(float fElapsedTime)
	{
		// Fades at 5 alpha per second. A full 1.0 takes 0.2 s.
		m_fWhiteOutAlpha -= fElapsedTime * 5.0f;
		if (m_fWhiteOutAlpha <= 0.0f)
		{
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}

	public void KillWhiteOut(float fElapsedTime)
	{
		// One-shot that starts the scope fade and shake every 0.05 s.
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}

	public void KillWhiteOutScope(float fElapsedTime)
	{
		if (m_BG != null)
			m_BG.SetShake(true);

		aimLayer.m_fWhiteOutAlpha -= fElapsedTime * 5.0f;
		if (aimLayer.m_fWhiteOutAlpha <= 0.0f)
		{
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}

		// Shaking stops after the background reports 5 shakes.
		if (m_BG != null && layerThis.m_BG.m_nShakeCount >= 5)
		{
			m_BG.SetShake(false);
			unschedule("KillWhiteOutScope");
		}
	}

	public synchronized void KillPreLoad(float fElapsedTime)
	{
		// Mode 4 lasts while the mission title plays. FrameMoveMissionTitle switches to mode 1
		// when the title ends.
		nSceneMode = 4;
		unschedule("KillPreLoad");

		// Wind starts only from stage 5 and updates every 10 seconds.
		if (m_nStage >= 5)
			schedule("FrameMoveWind", 10.0f);

		schedule("FrameMoveJombieE_Boss", 0.05f);
		schedule("FrameMoveClearCheck", 2.0f);
		// FrameMove runs every frame, FrameMove10 every 0.1 s and FrameMove8 every 0.15 s.
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		schedule("FrameMove8", 0.15f);
		schedule("FrameMoveMissionTitle", 0.1f);
		
		bInited = true;

		if (m_mp != null)
		{
			m_mp.setLooping(true);
			m_mp.start();
		}

		if (sound_pool != null)
		{
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, fVolume, fVolume, 0, 0, 1.0f);
		}
	}

	public void FrameMove(float fElapsedTime)
	{
		FrameMoveScope(fElapsedTime);
		FrameMoveCharacter(fElapsedTime);
		FrameMoveBullet(fElapsedTime);
		FrameMoveBreath(fElapsedTime);
		FrameMoveScopeDelay(fElapsedTime);
	}

	public void FrameMove10(float fElapsedTime)
	{
		
		FrameMoveTargetAni(fElapsedTime);
		FrameMoveJombieD(fElapsedTime);
		FrameMoveJombieD_Boss20(fElapsedTime);
		FrameMoveFailedTrap(fElapsedTime);
		FrameMoveJombieG(fElapsedTime);
		FrameMoveJombieJ(fElapsedTime);
		FrameMoveJombieH(fElapsedTime);
		FrameMoveJombieI(fElapsedTime);
		FrameMoveJombieHit(fElapsedTime);
		FrameMoveJombieMiss(fElapsedTime);
		FrameMoveFontEffect(fElapsedTime);
		FrameMovePerson(fElapsedTime);
		FrameMoveItem(fElapsedTime);
		FrameMoveBottleCrash(fElapsedTime);
		FrameMoveLight(fElapsedTime);
		FrameMoveCrashedLight(fElapsedTime);
		FrameMoveTrap(fElapsedTime);
		FrameMoveScopeA(fElapsedTime);
		FrameMoveClockBomb(fElapsedTime);
	}

	public void FrameMove8(float fElapsedTime)
	{
		FrameMoveJombieA(fElapsedTime);
		FrameMoveJombieB(fElapsedTime);
		FrameMoveJombieC(fElapsedTime);
		FrameMoveJombieE(fElapsedTime);
		FrameMoveJombieF(fElapsedTime);
		FrameMoveJombieO(fElapsedTime);
		FrameMoveJombieL(fElapsedTime);
		FrameMoveJombieK(fElapsedTime);
		FrameMoveJombieM(fElapsedTime);
		FrameMoveJombieN(fElapsedTime);
		FrameMoveJombieE_Boss22(fElapsedTime);
		FrameMoveTargetAni(fElapsedTime);
		FrameMoveBossA_Boss24(fElapsedTime);
		FrameMoveBossB_Boss25(fElapsedTime);
	}
	
	public void FrameMoveLight(float fElapsedTime)
	{
		// Lights advance only in move mode.
		if (nSceneMode != 1)
			return;

		int i = 0, n = 0;
		// Expired lights are gathered first and removed after the loop, so the indexed walk never
		// sees the list shrink.
		List<CLight> listDel = new LinkedList<CLight>();
		for (i = 0, n = listLight.size(); i < n; ++i)
		{
			CLight light = listLight.get(i);
			if (!light.FrameMove(fElapsedTime))
			{
				listDel.add(light);
			}
		}

		for (i = 0, n = listDel.size(); i < n; ++i)
		{
			listLight.remove(listDel.get(i));
		}

		listDel.clear();
	}

	public void FrameMoveCrashedLight(float fElapsedTime)
	{
		if (crashedLight != null)
			crashedLight.FrameMove(fElapsedTime);
	}
	public void FrameMoveMissionTitle(float fElapsedTime)
	{
		// Touch and sensor input are switched on only after the title finishes, so the aim cannot
		// move while it shows.
		if (!m_missionTitle.FrameMove(fElapsedTime))
		{
			nSceneMode = 1;

			MissionTitleData = null;

			UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			int i = 0;
			// Frees textures sprite/101.png to sprite/200.png, then sprite/561.png to
			// sprite/575.png.
			for (i = 0; i < 100; ++i)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 101) + ".png");
			}
			for (i = 0; i < 15; ++i)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 561) + ".png");
			}

			m_missionTitle = null;

			unschedule("FrameMoveMissionTitle");

			stage.SetPlay();

			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);

			setIsOrientationerEnabled(true);
		}
	}

	public void FrameMoveFailed(float fElapsedTime)
	{
		if (!m_failed.FrameMove(fElapsedTime))
		{
			// Game over runs on the next tick once the failed effect ends.
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}
	}

	public void FrameMoveClearCheck(float fElapsedTime)
	{
		// Clear conditions are checked every 2 seconds, and only in move mode.
		if (nSceneMode == 1)
			stage.ClearCheck();
	}

	public void ReloadBulletRelease(float fElapsedTime)
	{
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}

	public void ReloadBulletDown(float fElapsedTime)
	{
		if (!magazine.MoveDown(fElapsedTime))
		{
			// Refills up to m_nMaxBullet icons and never adds more than that many. For example,
			// max 5 with 2 left adds 3.
			for (int i = 0; i < magazine.m_nMaxBullet; ++i)
			{
				if (magazine.listBulletIcon.size() >= magazine.m_nMaxBullet)
					break;

				magazine.BulletPlus();
			}

			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletUP(float fElapsedTime)
	{
		if (!magazine.MoveUp(fElapsedTime))
		{
			// Snaps the magazine back to its rest offset after the upward move.
			magazine.fPosY = 0.0f;
			unschedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletStay(float fElapsedTime)
	{
		// Reload sequence: this one-shot hands over to ReloadBulletDown every frame. One second
		// later ReloadBulletRelease clears the reload flag, whether or not the magazine has
		// finished moving.
		unschedule("ReloadBulletStay");

		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease", 1.0f);
	}

	
	public void SpangUp(float fElapsedTime)
	{
		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.0f;
		vecMove.y = spang.vecUp.y - pos.y;
		
		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
		UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
		// Recoil speed in units per second. The muzzle value acts as a percentage. For example,
		// rifle 1.5 and muzzle 80 give 2000 * 1.5 * 0.8 / 6 = 400.
		float fRecoil = 2000.0f * rifle.fRecoil * (muzzle.fRecoil * 0.01f) / 6.0f;

		float fLength = 0.0f;
		// A length is taken only while the target is above the aim. Otherwise fLength stays 0 and
		// the aim does not move upward this frame.
		if (vecMove.y > 0.0f)
			fLength = CJunMath.getJunVec2Length(vecMove);

		float fY = 0.0f;
		if (fLength > 0.0f)
		{
			fY = pos.y + vecMove.y / fLength * fRecoil * fElapsedTime;
		}
		else
			fY = pos.y;		

		aimLayer.setPosition(pos.x, fY);

		// The screen top caps the rise. Hitting it ends the rise early and starts the return.
		if (aimLayer.getPosition().y >= height)
		{
			aimLayer.setPosition(pos.x, height);

			unschedule("SpangUp");

			schedule("SpangDown");
			spang.bSpanging = false;
		}

		//만약 올라간 높이가 목표 높이를 초과한다면 제자리로 돌아오게 한다
		else if (Math.abs(aimLayer.getPosition().y - spang.vecUp.y) <= fElapsedTime * fRecoil)
		{
			unschedule("SpangUp");

			schedule("SpangDown");
			spang.bSpanging = false;
		}
	}

	public void SpangDown(float fElapsedTime)
	{
		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.0f;
		vecMove.y = spang.vecAimOrg.y - pos.y;
		float fLength = CJunMath.getJunVec2Length(vecMove);

		if (fLength > 0.0f)
			aimLayer.setPosition(pos.x, pos.y + vecMove.y / fLength * 300.0f * fElapsedTime);
		if (aimLayer.getPosition().y <= 0.0f)
		{
			aimLayer.setPosition(pos.x, 0.0f);

			unschedule("SpangDown");
			// The layer offset is reset whenever the return finishes, whichever way it ends.
			setPosition(0.0f, 0.0f);
			spang.bSpanging = false;
		}

		// 원래 높이에 도달하면 멈춘다
		else if (Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= fElapsedTime * 300.0f)
		{
			unschedule("SpangDown");
			setPosition(0.0f, 0.0f);
			spang.bSpanging = false;
		}
	}

	public void ShootDelayRelease(float fElapsedTime)
	{
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}
	
	// Accelerometer Delegate
	@Override
	public void ccAccelerometerChanged(SensorEvent event) 
	{
		super.ccAccelerometerChanged(event);
	}

	@Override
	public void ccOrientationerChanged(SensorEvent event) 
	{
		super.ccOrientationerChanged(event);

		if (nSceneMode != 1)
			return;

		float fOrgBase = 0.0f;

		// byOrMode sets the device tilt treated as level: 10, 30 or 60. Mode 3 turns tilt aiming
		// off. Any other value uses a base of 0.
		switch (UserInfo.byOrMode)
		{
		// 최저
		case 0:	fOrgBase = 10.0f;	break;
		// 보통
		case 1:	fOrgBase = 30.0f;	break;
		// 최대
		case 2: fOrgBase = 60.0f;	break;
		// 수평상태
		case 3:	return;
		default: break;
		}

		// Tilt does not move the aim during recoil or while breath is held.
		if (spang.bSpanging || breathhold.bHold)
			return;

		float ch0 = 0.25f;
		float fMoveX = 0.0f, fMoveY = 0.0f;
		if (aimLayer.bZoomIn)
		{
			// Zoomed in, one sensor unit moves the aim 0.125. Zoomed out it moves 0.375. For
			// example, values[2] = 40 with base 30 gives (40 - 30) * 0.375 = 3.75 when zoomed out.
			fMoveX = event.values[1] * ch0 * 0.5f;
			fMoveY = (event.values[2] - fOrgBase) * ch0 * 0.5f;
		}
		else
		{
			fMoveX = event.values[1] * ch0 * 1.5f;
			fMoveY = (event.values[2] - fOrgBase) * ch0 * 1.5f;
		}

		float fStartX = aimLayer.getPosition().x - fMoveX, fStartY = aimLayer.getPosition().y - fMoveY;

		aimLayer.setPosition(fStartX, fStartY);
		CGPoint pos = aimLayer.getPosition();
		// Once the aim reaches a screen edge, the background scrolls by the same tilt amount. The
		// bottom edge depends on the base: 80 - 30 = 50 in mode 1.
		if (pos.x <= 0.0f || pos.x >= width || pos.y <= (80.0f - fOrgBase) || pos.y >= height)
		{
			CGPoint vecScroll = new CGPoint();
			vecScroll.x = fMoveX;
			vecScroll.y = fMoveY;

			if (m_BG != null)
			{
				layerThis.m_BG.Scroll(vecScroll);
				m_BG.Scroll(vecScroll);
			}
		}
	}

	@Override
	public void ccLighterChanged(SensorEvent event)
	{
		super.ccLighterChanged(event);
	}

	@Override
	public void ccMagnetic_fielderChanged(SensorEvent event)
	{
		super.ccMagnetic_fielderChanged(event);
	}
	
	// Touch Delegate
	@Override
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		breathhold.bHold = false;

		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// On release the shoot button returns to its idle image. The scope button shows the action
		// the next press will take.
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(tex);

		if (aimLayer.bZoomIn)
		{
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(tex);
		}
		else
		{
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(tex);
		}

		// The cash and setup buttons are removed on any touch end.
		removeChild(cashbutton, true);
		cashbutton = null;

		removeChild(setupbutton, true);
		setupbutton = null;
		vecMove.x = 0.0f;
		vecMove.y = 0.0f;
		aimLayer.fSpeed = 1.0f;
		
		int count = event.getPointerCount();
		// Breath hold ends only when the last pointer lifts.
		if (count <= 1)
			breathhold.bHold = false;

		boolean bRet = super.ccTouchesEnded(event);

		if (count > 1)
		{
			boolean bTouched = false;
			
			// 떼어진 포인터 외에 다른 포인터가 아직 발사 버튼 위에 있는지 확인
			for (int i = 0; i < count; ++i)
			{
				float fX = event.getX(i) * UserInfo.fScreenWidthScale;
				float fY = event.getY(i) * UserInfo.fScreenHeightScale;
				// Shoot button hit box is 48 units each side of its centre. Touch y is flipped
				// because touch rows count from the top, while node positions count from the
				// bottom.
				if (Math.abs(fX - (float)shootbutton.getPosition().x) < 48.0f
						&& Math.abs(((float)height - fY) - (float)shootbutton.getPosition().y) < 48.0f)
				{
					// The pointer being lifted is skipped, so the shoot state stays on only if
					// another finger still covers the button.
					if (event.getActionIndex() != i)
					{
						bTouched = true;
					}
				}
			}

			if (bTouched == false)
				m_bShootButtonTouched = false;

			return bRet;
		}

		m_bShootButtonTouched = false;

		return bRet;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		int count = event.getPointerCount();
		// While breath is held, only a two-finger move fires, checking pointers 0 and 1. Otherwise
		// only a single-finger move is checked.
		if (breathhold.bHold)
		{
			if (count > 1)
			{
				for (int i = 0; i < 2; ++i)
				{
					float fX = event.getX(i) * UserInfo.fScreenWidthScale;
					float fY = event.getY(i) * UserInfo.fScreenHeightScale;
					ShootCheck(fX, fY);
				}
			}
		} else {
			
			 if (count == 1)
			 {
				 float fX = event.getX() * UserInfo.fScreenWidthScale;
					float fY = event.getY() * UserInfo.fScreenHeightScale;
					ShootCheck(fX, fY);

			 }
		}

		return super.ccTouchesMoved(event);
	}
}
