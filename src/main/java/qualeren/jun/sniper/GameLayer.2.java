package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.qualeren.ghostsniper1.R;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class GameLayer
	extends	CJunLayer
{
	/**
	 * Static handle used by SetStage to schedule the preload step.
	 */
	static public GameLayer	m_gamelayer 					= null;

    MediaPlayer m_mp;
    
    int	sound_shoot[] 							= new int[7];
    int	sound_reload;
    int	sound_jombiscream;
    int	sound_jombidead;
    int	sound_jombihit;
    int	sound_bound;
    int sound_gameover;
    int	sound_pointup;
    int	sound_success;
    int sound_shootafter;
    int sound_missionstart;
    int sound_scream_man;
    int sound_scream_woman;
    int sound_grassbreak;
    int sound_exp;

	SoundPool sound_pool;

	boolean	bShootDelay 							= false;
	float	fNightOpacity							= 0.f;
	boolean bNightMode								= false;
	
	int		nSceneMode; // 0:평온모드 1:파도전, 2:보스전
	
	int		nEasyOP							= 0;
	int		nNormalOP						= 0;
	int		nHardOP							= 0;
	int		nExtremeOP						= 0;
	int		nEasyScore						= 0;
	int		nNormalScore					= 0;
	int		nHardScore						= 0;
	int		nExtremeScore					= 0;

	SpriteManager.STSpriteData SetupOrgData;
	COrgSetup						setupOrg						= null;


	CJunMemoryManager dmOneKill 			= new CJunMemoryManager();
	CJunMemoryManager dmGood 				= new CJunMemoryManager();
	CJunMemoryManager dmOut 				= new CJunMemoryManager();
	CJunMemoryManager dmMiss 				= new CJunMemoryManager();
	CJunMemoryManager dmCombo 				= new CJunMemoryManager();
	CJunMemoryManager dmComboB				= new CJunMemoryManager();
	CJunMemoryManager dmReload 				= new CJunMemoryManager();
	CJunMemoryManager dmHelp 				= new CJunMemoryManager();
	
	
	CMissionTitleEffect m_missionTitle;
	SpriteManager.STSpriteData MissionTitleData;

	ComboCounter	m_comboCounter					= new ComboCounter();
	CStage			stage							= null;
	int				m_nStage						= 0;
	boolean			bInited							= false;
	int				m_nMaxKillCount					= 0;

	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	SpriteManager.STSpriteData HelpSpriteData;
	SpriteManager.STSpriteData OutSpriteData;

	AimLayer				aimLayer;
	CJunLayer.CMagazine		magazine;

	CFailedEffect m_failed;
	CResult		  m_result;

	void	Init()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
	
		bNightMode		= false;
		bShootDelay		= false;
		
		fNightOpacity	= 0.f;

		nSceneMode		= 0;

		nEasyOP			= 0;
		nNormalOP		= 0;
		nHardOP			= 0;
		nExtremeOP		= 0;
		nEasyScore		= 0;
		nNormalScore	= 0;
		nHardScore		= 0;
		nExtremeScore	= 0;
		
		m_nMaxKillCount				= 0;

		m_comboCounter.Reset();
		aimLayer.bZoomIn				= false;
		m_attain 					= new CJunLayer.CAttainMent();

		magazine.Init();
		
		m_result.Init();
		
		m_failed.Init();

		// SetData is called three times for each mark pool, and once for reload.
		for(int i=0;i<3;i++)
		{
			dmOneKill.SetData		(new COneKillMarkEffect(OneKillSpriteData, 0.f, 0.f));
			dmGood.SetData			(new CJunFontEffect(GoodSpriteData, 0.f, 0.f));
			dmMiss.SetData			(new CJunFontEffect(MissSpriteData, 0.f, 0.f));
			dmCombo.SetData			(new CComboMarkEffect(ComboSpriteData, 0.f, 0.f));
			dmComboB.SetData		(new CComboBMarkEffect(ComboBSpriteData, 0.f, 0.f));
			dmHelp.SetData			(new CHelpEffect(HelpSpriteData, 0.f, 0.f));
			dmOut.SetData			(new COutMarkEffect(OutSpriteData, 0.f, 0.f));
		}

		dmReload.SetData		(new CReloadMarkEffect(ReloadSpriteData, 0.f, 0.f));

		// sound
		if(sound_pool == null)
		{
			// At most 5 streams play at once, on the music stream.
			sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);	
			
			sound_shoot[3]	= sound_pool.load(CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
			sound_reload	= sound_pool.load(activity, R.raw.reload1, 0);
			sound_jombiscream= sound_pool.load(activity, R.raw.jombi_scream1, 0);
			sound_jombidead	= sound_pool.load(activity, R.raw.jombi_dead1, 0);
			sound_jombihit	= sound_pool.load(activity, R.raw.jombi_hit, 0);
			sound_bound		= sound_pool.load(activity, R.raw.bound3, 0);
			sound_gameover	= sound_pool.load(activity, R.raw.game_over, 0);
			sound_shootafter= sound_pool.load(activity, R.raw.shot_after, 0);
			sound_pointup	= sound_pool.load(activity, R.raw.result_pointup, 0);
			sound_success	= sound_pool.load(activity, R.raw.result_success, 0);
			sound_missionstart= sound_pool.load(activity, R.raw.mission_start, 0);
			sound_scream_man= sound_pool.load(activity, R.raw.scream_man, 0);
			sound_scream_woman= sound_pool.load(activity, R.raw.scream_woman, 0);
			sound_grassbreak= sound_pool.load(activity, R.raw.itemglassbreak, 0);
		}

		SetupOrgData	= UserInfo.getCachedSprite("sprite/1056_Setting.bspr");

		// Settings panel centered on the layer.
		setupOrg = new COrgSetup(SetupOrgData, width/2.f, height/2.f);
	}

	void	Release()
	{
	}

	void	SetStage(int nStage)
	{
		Calendar cal = Calendar.getInstance();
		cal.getTimeInMillis();

        // Init runs first so that InitSound finds sound_pool already built.
        Init();
        InitSound(nStage);

		// Stage indices 0 to 15 map to CStage1 to CStage16. Any other value leaves stage as it
		// was, possibly null.
		switch(nStage)
		{
		case 0:
			stage = new CStage1();
		    stage.Create();
			break;
		case 1:
			stage = new CStage2();
		        stage.Create();
			break;
		case 2:
			stage = new CStage3();
		        stage.Create();
			break;
		case 3:
			stage = new CStage4();
		        stage.Create();
			break;
		case 4:
			stage = new CStage5();
		        stage.Create();
			break;
		case 5:
			stage = new CStage6();
		        stage.Create();
			break;
		case 6:
			stage = new CStage7();
		        stage.Create();
			break;
		case 7:
			stage = new CStage8();
		        stage.Create();
			break;
		case 8:
			stage = new CStage9();
		        stage.Create();
			break;
		case 9:
			stage = new CStage10();
		        stage.Create();
			break;
		case 10:
			stage = new CStage11();
		        stage.Create();
			break;
		case 11:
			stage = new CStage12();
		        stage.Create();
			break;
		case 12:
			stage = new CStage13();
		        stage.Create();
			break;
		case 13:
			stage = new CStage14();
		        stage.Create();
			break;
		case 14:
			stage = new CStage15();
		        stage.Create();
			break;
		case 15:
			stage = new CStage16();
		        stage.Create();
			break;
		}

		// ResumeSound picks the music from this value.
		m_nStage = nStage;

		MissionTitleData = UserInfo.getCachedSprite("sprite/1411_Stage_title.bspr");
		m_missionTitle = new CMissionTitleEffect(MissionTitleData, width/2.f, height/2.f);
		m_missionTitle.SetStage(m_nStage);

        // Goes through the static instance, so m_gamelayer must be set before SetStage.
        m_gamelayer.schedule("FrameMoveStepedPreLoad", 0.1f);
        
        UserInfo.LogMemoryInfo();
	}

	void InitSound(int nStage)
	{
		Activity activity = CCDirector.sharedDirector().getActivity();

		// 배경음악 //////////////////////////////////////////////////
		if(sound_pool == null)
			sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
		
		// Music cycles bgm1, bgm2, bgm3, bgm4, bgm_title with period 5 (stage 7 gives 7 % 5 = 2,
		// bgm3), except stage 15, which takes bgm4. A player is only created when m_mp is null, so
		// an existing one keeps its track. Nothing starts playback here; ResumeSound does, with
		// looping.
		switch(nStage)
		{
		case 0:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm1);
			break;
		case 1:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm2);
			break;
		case 2:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm3);
			break;
		case 3:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		case 4:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm_title);
			break;
		case 5:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm1);
			break;
		case 6:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm2);
			break;
		case 7:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm3);
			break;
		case 8:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		case 9:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm_title);
			break;
		case 10:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm1);
			break;
		case 11:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm2);
			break;
		case 12:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm3);
			break;
		case 13:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		case 14:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm_title);
			break;
		case 15:
			if(m_mp == null)
				m_mp  = MediaPlayer.create(activity,R.raw.bgm4);
			break;
		}
	}

	@Override
	public String toString() {
		return "GameLayer";
	}

    class	CComboBMarkEffect
    	extends	CJunFontEffect
    {
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			float	fOffX, fOffY;

			// Node of the current frame of the selected animation; it may be null, and then only
			// the base visit runs.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Offset keeps the point under the aim fixed while zoomed: with fScale 2 and the aim
			// at x 100, a mark at x 100 maps to 100*2 - 100 = 100, and one at 150 maps to 200. At
			// fScale 1 the offset is 0.
			fOffX		= aimLayer.getPosition().x * (fScale - 1.0f);
			fOffY		= aimLayer.getPosition().y * (fScale - 1.0f);

			if(node != null)
			{
				node.setPosition(m_PosXY.x * (fScale) - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
							m_PosXY.y * (fScale) - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// Scale is forced to 2 every frame, whatever fScale is.
				node.setScale(2.f);
			}

			super.visit(gl, fScale);

		}
	}

	class	COneKillMarkEffect
		extends	CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			// Fires once, when the animation reaches frame 1: both white-out alphas start at 0.7,
			// and two callbacks run every 0.05 s.
			if(nFrameCount == 1)
			{
				layerThis.m_fOrgWhiteOutAlpha		= 0.7f;
				layerThis.m_fWhiteOutAlpha			= 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);
			}
				
			return super.FrameMove(fElapsedTime);
		}
	}

	class	COutMarkEffect
		extends	CJunFontEffect
	{
		public COutMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}
	}
   	
	@Override public synchronized void onBackPressed()
	{
		// Back does nothing until bInited; afterwards it shows dialog 0 and pauses the director.
		if(bInited)
		{
			CCDirector.sharedDirector().getActivity().showDialog (0);
		 	CCDirector.sharedDirector().pause();
		}
	}
	
    public synchronized void GoMenu()
    {
    	schedule	("FrameMoveGoMenu");
    }

	@Override
    public synchronized void onEnter ()
    {
		 super.onEnter ();
    }

	@Override
    public synchronized void onExit ()
    {    	
		 super.onExit ();
    }

	/**
	 * Players are released and nulled so that Init, InitSound and ResumeSound create fresh ones on
	 * return.
	 */
	@Override
	synchronized public void onSaveInstanceState(Bundle outState) {
		outState.putString("layerName", "GameLayer");
		
		if(m_mp!=null)
		{
			m_mp.stop();
			m_mp.release();
			m_mp = null;
		}

		if(sound_pool!=null)
		{
			sound_pool.release();
			sound_pool = null;
		}
		
		// RestoreSavedInstanceState reschedules all of these except FrameMoveMissionTitle.
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieE_Boss");
		unschedule("FrameMoveClearCheck");
		unschedule("FrameMove");
		unschedule("FrameMove10");
		unschedule("FrameMove8");
		unschedule("FrameMoveMissionTitle");

		// Read by RestoreSavedInstanceState, which resumes the loops only once per save.
		m_bSavedInstanceState = true;
		
		super.onSaveInstanceState(outState);
	}

	@Override
	synchronized public void RestoreSavedInstanceState(Bundle inState) {

		if(m_bSavedInstanceState)
		{
			// Intervals are in seconds; FrameMove has none and runs every frame.
			schedule("FrameMoveWind", 10.f);
			schedule("FrameMoveJombieE_Boss", 0.05f);
			schedule("FrameMoveClearCheck", 2.f);
			schedule("FrameMove");
			schedule("FrameMove10", 0.1f);
			schedule("FrameMove8", 0.15f);
			m_bSavedInstanceState = false;
		}
	}

	/**
	 * After onSaveInstanceState both sound_pool and m_mp are null, so InitSound rebuilds them and
	 * every id is reloaded: ids from the released pool no longer play.
	 */
	public void ResumeSound()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();

		InitSound(m_nStage);
		
		sound_shoot[3] = sound_pool.load(CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
		
		sound_reload	= sound_pool.load(activity, R.raw.reload1, 0);
		sound_jombiscream= sound_pool.load(activity, R.raw.jombi_scream1, 0);
		sound_jombidead	= sound_pool.load(activity, R.raw.jombi_dead1, 0);
		sound_jombihit	= sound_pool.load(activity, R.raw.jombi_hit, 0);
		sound_bound		= sound_pool.load(activity, R.raw.bound3, 0);
		sound_gameover	= sound_pool.load(activity, R.raw.game_over, 0);
		sound_shootafter= sound_pool.load(activity, R.raw.shot_after, 0);
		sound_pointup	= sound_pool.load(activity, R.raw.result_pointup, 0);
		sound_success	= sound_pool.load(activity, R.raw.result_success, 0);
		sound_missionstart= sound_pool.load(activity, R.raw.mission_start, 0);
		sound_scream_man= sound_pool.load(activity, R.raw.scream_man, 0);
		sound_scream_woman= sound_pool.load(activity, R.raw.scream_woman, 0);
		sound_grassbreak= sound_pool.load(activity, R.raw.itemglassbreak, 0);
		sound_exp		= sound_pool.load(activity, R.raw.drum_exp, 0);

		if(m_mp != null)
		{
			m_mp.setLooping(true);
			m_mp.start();
		}
    }
}
