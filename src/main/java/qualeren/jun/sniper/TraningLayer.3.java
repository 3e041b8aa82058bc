package qualeren.jun.sniper;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer {
	CJunImage_2Pieces m_BG;
	boolean bShootDelay = false;


	COrgSetup setupOrg = null;

	/**
	 * When its animation ends, it hands its m_nNum to a new crash effect.
	 */
	class COPSeedEffect extends CJunFontEffect {
		int m_nNum = 0;

		public COPSeedEffect(SpriteManager.STSpriteData spriteData,
				float x, float y) {
			super(spriteData, x, y);

		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			boolean bRet = super.FrameMove(fElapsedTime);
			if (!bRet) {
				// the seed turns into a crash effect once its animation ends
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x,
						m_PosXY.y);
				effect.SetNum(m_nNum);
				listOPEffect.add(effect);
			}
			return bRet;
		}

		void SetNum(int nNum) {
			m_nNum = nNum;
		}
	};

	class CTouchMarkEffect extends CJunFontEffect {
		int m_nLimitLoop = 0;

		public CTouchMarkEffect(SpriteManager.STSpriteData spriteData,
				float x, float y) {
			super(spriteData, x, y);
			nSelectedAni = 1;
			nFrameCount = 0;
		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			// The frame advances once per call whatever fElapsedTime is, so playback speed follows
			// the calling schedule's interval.
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;

				m_nLimitLoop++;

				// ends after the animation has looped three times
				if (m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			if(node!=null){
				node.visit(gl);}
		}
	};


	List<CExplosion> listExplosion = new LinkedList<CExplosion>();

	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();

	List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();

	List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();

	List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();

	List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();

	CMissionTitleEffect m_missionTitle;
	SpriteManager.STSpriteData MissionTitleData;
	
	CCharacter character;
	
	List<CTraningLayerBullet> listBullet = new LinkedList<CTraningLayerBullet>();

	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();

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

	LinkedList<COPCrashEffect> listOPEffect = new LinkedList<COPCrashEffect>();
	LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();
	LinkedList<CTouchMarkEffect> listTouchMark = new LinkedList<CTouchMarkEffect>();

	int nSceneMode = 0;

	
	float m_fWhiteOutAlpha = 0;
	
	CHelp m_help = null;
	
	CStage stage = null;

	boolean bInited = false;
	
	int m_nStage = 0;
	
	SpriteManager.STSpriteData SetupOrgData;
	
	AudioManager m_audioManager;
	MediaPlayer m_mp;
	TraningLayer layerThis;
	SoundPool sound_pool;
	int sound_missionstart;

	CBreathHold breathhold;
	AimLayer aimLayer;
	CSpang spang;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;

	/**
	 * Finished effects are collected first and removed after the loop. Removing inside the index
	 * loop would shift the indices and skip the next entry.
	 */
	public void FrameMoveOPCrash(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<CJunLayer.CBottleCrashEffect> listDel = new LinkedList<CJunLayer.CBottleCrashEffect>();
			int n = listOPEffect.size();
			for (int i = 0; i < n; i++) {
				CJunLayer.CBottleCrashEffect effect = listOPEffect.get(i);
				if (!effect.FrameMove(fElapsedTime))
					listDel.add(effect);
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listOPEffect.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	/**
	 * A finished seed adds a crash effect to listOPEffect, not to listOPSeed, so this loop is not
	 * disturbed. Because OPCrash runs before OPSeed in FrameMove10, the new crash is first updated
	 * on the next 0.1 s tick.
	 */
	public void FrameMoveOPSeed(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<COPSeedEffect> listDel = new LinkedList<COPSeedEffect>();
			int n = listOPSeed.size();
			for (int i = 0; i < n; i++) {
				COPSeedEffect effect = listOPSeed.get(i);
				if (!effect.FrameMove(fElapsedTime))
					listDel.add(effect);
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listOPSeed.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	/**
	 * Each mark lasts three passes through its animation at one frame per call. For example, a
	 * 4-frame animation lasts 12 ticks, about 1.2 s.
	 */
	public void FrameMoveTouchMark(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<CTouchMarkEffect> listDel = new LinkedList<CTouchMarkEffect>();
			int n = listTouchMark.size();
			for (int i = 0; i < n; i++) {
				CTouchMarkEffect effect = listTouchMark.get(i);
				if (!effect.FrameMove(fElapsedTime))
					listDel.add(effect);
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listTouchMark.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	public void FrameMoveBullet(float fElapsedTime) {
		if (nSceneMode == 1) {
			List<CTraningLayerBullet> listDel = new LinkedList<CTraningLayerBullet>();
			int n = listBullet.size();
			for (int i = 0; i < n; i++) {
				if (!listBullet.get(i).FrameMove(fElapsedTime))
					listDel.add(listBullet.get(i));
			}
			n = listDel.size();
			for (int i = 0; i < n; i++) {
				listBullet.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

	public void FrameMoveCharacter(float fElapsedTime) {
		if (nSceneMode == 1) {
			character.FrameMove(fElapsedTime);
		}
	}

	/**
	 * A held breath is released when it runs out. Otherwise breath recovers.
	 */
	public void FrameMoveBreath(float fElapsedTime) {
		if (nSceneMode == 1) {
			if (breathhold.bHold) {
				// holding the breath until it runs out
				if (!breathhold.BreathDown(fElapsedTime))
					breathhold.bHold = false;
			}
			else {
				breathhold.BreathUp(fElapsedTime);
			}
		}
	}

	/**
	 * When the result display ends, it hands over to FrameMoveGoNextStage.
	 */
	public void FrameMoveResult(float fElapsedTime) {
		if (m_result.FrameMove(fElapsedTime) == false) {
			schedule("FrameMoveGoNextStage");
		}
	}
	
	/**
	 * Tears down the training scene and switches to the menu. It nulls m_mp, sound_pool and
	 * character after calling them without null checks, so it may run only once per layer.
	 */
	public void FrameMoveGoMenu(float fElapsedTime) {
		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listExplosion.clear();
		listGood.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listReload.clear();
		listTargetDrum.clear();
		listTargetMark.clear();
		listTargetMovePannel.clear();
		listTargetSpeedPannel.clear();
		listTargetStayPannel.clear();
		listWall.clear();
					
		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmReload.ReleaseAllData();

		// It unschedules itself first, because it is a scheduled callback and must not fire again.
		unschedule("FrameMoveGoMenu");
		unschedule("FrameMoveTargetDrum");
		unschedule("FrameMoveScope");
		unschedule("FrameMoveCharacter");
		unschedule("FrameMoveBullet");
		unschedule("FrameMoveTargetAni");
		unschedule("FrameMoveBreath");
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieHit");
		unschedule("FrameMoveJombieMiss");
		unschedule("FrameMoveFontEffect");
		unschedule("FrameMoveMissionTitle");
		unschedule("FrameMoveTargetStayPannel");
		unschedule("FrameMoveTargetMovePannel");
		unschedule("FrameMoveTargetSpeedPannel");
		unschedule("FrameMoveClearCheck");
		unschedule("CreateJombie1");
		unschedule("CreateJombie2");
		unschedule("CreateJombie3");

		
		CCTextureCache.sharedTextureCache().removeTexture(
				"sorce/Time_bar.png");

		m_attain = null;
		m_help = null;

		m_mp.stop();
		m_mp.release();
		m_mp = null;

		sound_pool.release();
		sound_pool = null;

		setupOrg = null;
		SetupOrgData = null;

		character.Release();
		character = null;
		UserInfo.ReleaseCachedSprite(
				"sprite/1201_character_a.bspr");

		UserInfo.FileSave();

		MissionTitleData = null;
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		// Removes sprite/101.png through sprite/200.png, the same textures FrameMoveMissionTitle
		// releases.
		for (int i = 0; i < 100; i++) {
			CCTextureCache.sharedTextureCache().removeTexture(
					"sprite/" + (i + 101) + ".png");
		}
		// Removes sprite/561.png through sprite/575.png.
		for (int i = 0; i < 15; i++) {
			CCTextureCache.sharedTextureCache().removeTexture(
					"sprite/" + (i + 561) + ".png");
		}
		UserInfo.ReleaseCachedSprite(
				"sprite/1413_Training_title.bspr");
		
		UserInfo.ReleaseCachedSprite(
				"sprite/1056_Setting.bspr");

		ZombieVSSniperActivity.m_activeScene = null;
		// A fresh scene is stored in the activity before the director switches to it.
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();
		
		MenuLayer menu = MenuLayer.Create();
		menu.Init();
		
		ZombieVSSniperActivity.m_activeScene.addChild(menu, 0);
		
		CCDirector.sharedDirector().replaceScene(
				ZombieVSSniperActivity.m_activeScene);
	}
	
	/**
	 * Unschedules itself, so game over and GoMenu happen once.
	 */
	public void FrameMoveGameOver(float fElapsedTime) {
		if( stage != null)
			stage.GameOver();
						
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}
	
	/**
	 * Unschedules itself, so the stage advance and GoMenu happen once.
	 */
	public void FrameMoveGoNextStage(float fElapsedTime) {
				
		if (stage != null) 
			stage.GoNextStage();
		
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}
	
	/**
	 * Alpha falls at 5 per second, so a full 1.0 clears in 0.2 s. It is clamped to 0 before the
	 * schedule stops.
	 */
	public void FrameMoveWhiteOut(float fElapsedTime) {
		m_fWhiteOutAlpha -= 5.0f * fElapsedTime;
		if (m_fWhiteOutAlpha <= 0.0f) {
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}
	
	public void KillWhiteOut(float fElapsedTime) {
				
		// One-shot. It starts the scope fade and shake at 0.05 s intervals.
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}
	
	public void KillWhiteOutScope(float fElapsedTime) {
		m_BG.SetShake(true);
		aimLayer.m_fWhiteOutAlpha -= 5.0f * fElapsedTime;
		if (aimLayer.m_fWhiteOutAlpha <= 0.0f) {
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}

		// The schedule stops only on the shake count, so the alpha may reach 0 earlier and stay
		// clamped there.
		if (layerThis.m_BG.m_nShakeCount >= 5) {
			m_BG.SetShake(false);
			
			unschedule("KillWhiteOutScope");
		}
	}
	
	/**
	 * Mode 4 keeps every update that requires mode 1 idle until FrameMoveMissionTitle switches to
	 * mode 1. FrameMove runs every frame and FrameMove10 every 0.1 s. Wind starts only from stage
	 * 5, every 10 s.
	 */
	public synchronized void KillPreLoad(float fElapsedTime) {
		nSceneMode = 4;
		unschedule("KillPreLoad");
					
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		if( m_nStage >= 5) 
			schedule("FrameMoveWind", 10.0f);
		schedule("FrameMoveMissionTitle", 0.1f);
		schedule("FrameMoveTargetMovePannel", 0.04f);
		schedule("FrameMoveTargetSpeedPannel", 0.04f);
		schedule("FrameMoveClearCheck", 2.0f);
						
		bInited = true;
			
		if( m_mp != null ) {
			m_mp.setLooping(true);
			m_mp.start();
		}
		
		if( sound_pool != null ) {
			float fVolume = (float) m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Plays the start sound once, with priority 0, no loop and normal rate 1.0.
			sound_pool.play(sound_missionstart, fVolume, fVolume, 0, 0, 1.0f);
		}
	}
	
	public void FrameMove(float fElapsedTime) {
		FrameMoveBreath(fElapsedTime);
		FrameMoveCharacter(fElapsedTime);
		FrameMoveScope(fElapsedTime);
		FrameMoveScopeDelay(fElapsedTime);
		FrameMoveBullet(fElapsedTime);
	}
	
	public void FrameMove10(float fElapsedTime) {
		FrameMoveTargetDrum(fElapsedTime);
		FrameMoveTargetAni(fElapsedTime);
		FrameMoveJombieMiss(fElapsedTime);
		FrameMoveFontEffect(fElapsedTime);
		FrameMoveTargetStayPannel(fElapsedTime);
		FrameMoveScopeA(fElapsedTime);
		FrameMoveOPCrash(fElapsedTime);
		FrameMoveOPSeed(fElapsedTime);
		FrameMoveTouchMark(fElapsedTime);
	}
	
	public void FrameMove8(float fElapsedTime) {
	}
	
	public void FrameMoveMissionTitle(float fElapsedTime) {
		if (m_missionTitle.FrameMove(fElapsedTime) == false) {
			// Mode 1 starts play. Input stays disabled until this point. Unlike the other callers,
			// this one calls stage without a null check.
			nSceneMode = 1;

			MissionTitleData = null;
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			for (int i = 0; i < 100; i++) {
				CCTextureCache.sharedTextureCache().removeTexture(
						"sprite/" + (i + 101) + ".png");
			}
			for (int i = 0; i < 15; i++) {
				CCTextureCache.sharedTextureCache().removeTexture(
						"sprite/" + (i + 561) + ".png");
			}
			UserInfo.ReleaseCachedSprite(
					"sprite/1413_Training_title.bspr");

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
	
	/**
	 * When the failed display ends, it hands over to game over, once.
	 */
	public void FrameMoveFailed(float fElapsedTime) {
		if (m_failed.FrameMove(fElapsedTime) == false) {
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}
	}
	
	/**
	 * Stage clear is checked every 2 s, and only during play.
	 */
	public void FrameMoveClearCheck(float fElapsedTime) {
		if( nSceneMode == 1 ) {			
			if( stage != null )
				stage.ClearCheck();
		}
	}
	
	public void ReloadBulletRelease(float fElapsedTime) {
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}
	
	/**
	 * Refills the magazine only after it has finished moving down. The loop is capped at
	 * m_nMaxBullet calls, so it ends even if the icon list does not grow. For example, with 2 of 5
	 * icons present it makes 3 calls.
	 */
	public void ReloadBulletDown(float fElapsedTime) {
		if (magazine.MoveDown(fElapsedTime) == false) {
			for (int i = 0; i < magazine.m_nMaxBullet; i++) {
				if( magazine.listBulletIcon.size() < magazine.m_nMaxBullet )
					magazine.BulletPlus();
				else
					break;
			}
			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
			
		}
	}

	public void ReloadBulletUP(float fElapsedTime) {
		if (magazine.MoveUp(fElapsedTime) == false) {
			// Snaps the magazine back to exactly 0 once the move up ends.
			magazine.fPosY = 0.0f;
			unschedule("ReloadBulletUP");

		}
	}

	/**
	 * Reload runs in order Stay, then Down with the refill, then UP. The reload flag clears 1 s
	 * after Stay, whatever the animation does.
	 */
	public void ReloadBulletStay(float fElapsedTime) {
		unschedule("ReloadBulletStay");
		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease", 1.0f);
	}

	// recoil kick: moves the aim up, then hands over to SpangDown
	public void SpangUp(float fElapsedTime) {

		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0;
		vecMove.y = spang.vecUp.y - pos.y;

		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);

		UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
		
		// Recoil speed scales with both the rifle and the muzzle, and the muzzle value is used as
		// a percentage. For example, rifle.fRecoil 1.0 and muzzle.fRecoil 50 give 2000 * 1.0 * 0.5
		// = 1000, so the kick moves at 1000 / 6 ≈ 166.7 units per second.
		float fSpeed = 2000.0f * rifle.fRecoil * ( muzzle.fRecoil * 0.01f); 
		
		float fRecoil = fSpeed / 6.0f;

		float fLength;
		// The aim only ever moves upward here. If it is already at or above vecUp.y, the length is
		// 0 and the position stays unchanged.
		if (vecMove.y > 0.0f) {
			fLength = CJunMath.getJunVec2Length(vecMove);
		}
		else {
			fLength = 0.0f;
		}
		
		float fPosY;
		if (fLength > 0) 
			fPosY = pos.y + vecMove.y / fLength * fRecoil * fElapsedTime;
		else
			fPosY = pos.y;
		
		aimLayer.setPosition(pos.x, fPosY );
		
		// Stops at the top edge, clamped to height, or once within one step of vecUp.y so the next
		// step cannot overshoot. Both cases hand over to SpangDown and clear bSpanging, so tilt
		// aiming resumes during the return.
		if( aimLayer.getPosition().y >= height ) {
			aimLayer.setPosition(pos.x, height);
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}else if( Math.abs(aimLayer.getPosition().y -spang.vecUp.y) <= fElapsedTime * fRecoil ) {
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}
	}

	// brings the aim back to its position before the recoil
	public void SpangDown(float fElapsedTime) {

		CGPoint pos = aimLayer.getPosition();

		CGPoint vecMove = new CGPoint();
		vecMove.x = 0;
		vecMove.y = spang.vecAimOrg.y - pos.y;
				
		// Returns at a fixed 300 units per second. It stops at the bottom edge, clamped to 0, or
		// within one step of vecAimOrg.y.
		float fLength = CJunMath.getJunVec2Length(vecMove);
		if (fLength > 0)
			aimLayer.setPosition(pos.x, pos.y + vecMove.y / fLength * 300.0f * fElapsedTime);
		
		if( aimLayer.getPosition().y <= 0.0f ) {
			aimLayer.setPosition(pos.x, 0.0f);
			unschedule("SpangDown");
			// Resets this layer's own position as well once the recoil return ends.
			setPosition(0, 0);
			spang.bSpanging = false;
		}
		else if( Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= fElapsedTime * 300.0f ) {
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
	}

	public void ShootDelayRelease(float fElapsedTime) {
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}
		
	@Override
	public void ccAccelerometerChanged(SensorEvent event) {
		super.ccAccelerometerChanged(event);
		
	}
	
	@Override
	public void ccOrientationerChanged(SensorEvent event) {
		super.ccOrientationerChanged(event);
		if( nSceneMode == 1 ) {
			float fOrgBase = 0.0f;
			
			// base tilt of the device for the selected orientation mode
			switch( UserInfo.byOrMode ) {
				case 0:
					fOrgBase = 10.0f;
					break;
				case 1:
					fOrgBase = 30.0f;
					break;
				case 2:
					fOrgBase = 60.0f;
					// Any byOrMode other than 0, 1 or 2 leaves the base at 0.
					break;					
			}

			// Tilt is ignored while the recoil is running or the breath is held.
			if( spang.bSpanging || breathhold.bHold ) {
				return;
			}
			else{
				float fMoveX, fMoveY;
				// slower aim movement while zoomed in
				if( aimLayer.bZoomIn ) {
					fMoveX = event.values[1] * 0.25f * 0.5f;
					// Tilt beyond the base angle moves the aim. For example, in mode 1 (base 30)
					// with values[2] = 40 and no zoom, fMoveY = 10 * 0.25 * 1.5 = 3.75, and the
					// aim drops 3.75.
					fMoveY = (event.values[2]-fOrgBase) * 0.25f * 0.5f;
				}
				else {
					fMoveX = event.values[1] * 0.25f * 1.5f;
					fMoveY = (event.values[2]-fOrgBase) * 0.25f * 1.5f;
				}
				float fX = aimLayer.getPosition().x - fMoveX;
				float fY = aimLayer.getPosition().y - fMoveY;
				
				aimLayer.setPosition(fX, fY);
				
				CGPoint pos = aimLayer.getPosition();
				// Once the aim reaches an edge, the background scrolls by the same amount instead.
				// The lower edge depends on the mode: 80 - 30 = 50 in mode 1.
				if( pos.x <= 0.0f || pos.x >= width || pos.y <= 80.0f-fOrgBase || pos.y >= height ) {
					CGPoint vecScroll = new CGPoint();
					vecScroll.x = fMoveX;
					vecScroll.y = fMoveY;
					
					layerThis.m_BG.Scroll( vecScroll );
					m_BG.Scroll( vecScroll );
				}
			}
			
		}
	}
	
	@Override
	public void ccLighterChanged(SensorEvent event) {
		super.ccLighterChanged(event);
	}
	
	@Override
	public void ccMagnetic_fielderChanged(SensorEvent event) {
		super.ccMagnetic_fielderChanged(event);
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled touch releases the breath so the hold cannot stay on.
		breathhold.bHold = false;

		return super.ccTouchesCancelled(event);
	}
}
