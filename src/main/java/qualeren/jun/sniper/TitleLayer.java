/*
 * Runs the game's title screen as a single shared cocos2d layer that moves through timed phases
 * and then waits for a tap. The constructor builds every sprite and delayed animation, then
 * schedules KillPreLogo after 3 s. KillPreLogo switches to the logo phase and schedules KillLogo 3
 * s later, which enters the intro phase and starts the music and sound effects. visit draws
 * according to the mode, and FrameMove, run every 0.1 s, advances the warnings, popups and logo in
 * intro mode and the pre-logo in pre-logo mode. A tap during the intro switches to go-menu mode,
 * dims the screen under a loading label and schedules GoMainMenu, which frees the title resources
 * and replaces the scene with the menu.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;

import com.qualeren.ghostsniper1.R;

import qualeren.jun.sniper.SpriteManager.STSpriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class TitleLayer extends CCLayer {
	 /**
	  * The mode values are only compared for equality; the scheduled callbacks set the order of
	  * phases: pre-logo (3), then logo (2), then intro (0), then go-menu (1).
	  */
	 final int SceneModePreLogo		= 3;
	 final int SceneModeLogo		= 2;
	 final int SceneModeIntro		= 0;
	 final int SceneModeGoMenu		= 1;
	
	/**
	 * The layer starts in pre-logo mode; visit and FrameMove both branch on this value, and
	 * ccTouchesBegan does nothing extra while it is logo or pre-logo.
	 */
	int		m_nSceneMode			= SceneModePreLogo;
	
	CCSprite			m_BGSprite			= null;
	/**
	 * Warnings stay for the layer's whole life, while FrameMove removes each popup once its
	 * closing animation has played.
	 */
	LinkedList<CJunAniSprite>	listWarning			= new LinkedList<CJunAniSprite>();
	LinkedList<CJunAniSprite>	listPopup			= new LinkedList<CJunAniSprite>();
	
	STSpriteData		warningData			= null;
	STSpriteData		popupData			= null;
	STSpriteData		logoData			= null;
	STSpriteData		prelogoData			= null;
	
	
	CCColorLayer		m_LoadingFilter		= null;
	
	
	CTitleLogo			logo				= null;
	CPreLogo			prelogo				= null;
	CCSprite			m_sprGrade			= null;
	CCSprite			m_sprChart			= null;
	
	/**
	 * Set on the first intro draw and reset in onSaveInstanceState; no code here reads it.
	 */
	boolean				bVisited			= false;
	
	boolean				bLoading			= false;
	
	float width, height;
	
	private static TitleLayer m_titlelayer = null;
	
	/**
	 * Returns the shared instance and builds it on the first call; GoMainMenu clears the field, so
	 * a later call builds a fresh layer.
	 */
	public static TitleLayer Create()
	{
		if ( m_titlelayer == null )
		{
			m_titlelayer = new TitleLayer();
		}
		return m_titlelayer;
	}
	
	private TitleLayer()
	{
		synchronized (this) {
		bLoading = true;
		
		// Layout uses a fixed 800x480 space, and every position below is relative to these sizes.
		width = 800.f;
		height = 480.f;
		m_BGSprite = CCSprite.sprite("sorce/Intro_background.png");
		m_BGSprite.setPosition(width/2.f, height/2.f);
		CCDirector.sharedDirector().setDisplayFPS(false);
		
		setIsTouchEnabled(true);
        
        // The audio manager supplies the current music-stream volume, which the popup and logo
        // sounds use as their playback volume; both players stay null until ResumeSound creates
        // them when the intro begins.
        m_audioManager = (AudioManager)CCDirector.sharedDirector().getActivity().getSystemService(Context.AUDIO_SERVICE);
        sound_pool = null;
        m_mp = null;
        
		//타이틀용 스프라이트 로딩
		warningData = UserInfo.getCachedSprite("sprite/1014_warning.bspr");
		popupData = UserInfo.getCachedSprite("sprite/1015_Intro_popup.bspr");
		logoData = UserInfo.getCachedSprite("sprite/1512_Title_a.bspr");
		prelogoData = UserInfo.getCachedSprite("sprite/1017_LOGO.bspr");
		
		
		m_sprGrade = CCSprite.sprite("sorce/Level_a.png");
		
		m_sprChart = CCSprite.sprite("sorce/Level_b.png");
		
		//10회차 까지 데이터
		listWarning.add(new CWarning(warningData, 673.f, height - 197.f, 1.f));
		listPopup.add(new CPopup(popupData, 673.f, height - 197.f, 1.f, 0));
		listWarning.add(new CWarning(warningData, 577.f, height - 149.f, 3.f));
		listWarning.add(new CWarning(warningData, 481.f, height - 117.f, 5.f));
		listPopup.add(new CPopup(popupData, 481.f, height - 117.f, 5.f, 1));
		listWarning.add(new CWarning(warningData, 561.f, height - 117.f, 6.f));
		listWarning.add(new CWarning(warningData, 658.f, height - 325.f, 7.f));
		listWarning.add(new CWarning(warningData, 273.f, height - 165.f, 8.f));
		listPopup.add(new CPopup(popupData, 273.f, height - 165.f, 8.f, 2));
		listWarning.add(new CWarning(warningData, 352.f, height - 132.f, 9.f));
		listWarning.add(new CWarning(warningData, 177.f, height - 165.f, 9.5f));
		listWarning.add(new CWarning(warningData, 319.f, height - 391.f, 10.f));
		listWarning.add(new CWarning(warningData, 352.f, height - 132.f, 10.5f));
		listWarning.add(new CWarning(warningData, 337.f, height - 349.f, 11.f));
		listPopup.add(new CPopup(popupData, 337.f, height - 349.f, 11.f, 3));
		listWarning.add(new CWarning(warningData, 273.f, height - 341.f, 11.5f));
		listWarning.add(new CWarning(warningData, 97.f, height - 263.f, 12.f));
		listWarning.add(new CWarning(warningData, 55.f, height - 253.f, 12.5f));
		listWarning.add(new CWarning(warningData, 140.f, height - 278.f, 13.f));
		listPopup.add(new CPopup(popupData, 140.f, height - 278.f, 13.f, 4));
		
		
		//20회차 까지 데이터
		listWarning.add(new CWarning(warningData, 144.f, height - 198.f, 13.2f));
		listWarning.add(new CWarning(warningData, 242.f, height - 133.f, 13.4f));
		listWarning.add(new CWarning(warningData, 153.f, height - 130.f, 13.6f));
		listWarning.add(new CWarning(warningData, 252.f, height - 172.f, 13.8f));
		listWarning.add(new CWarning(warningData, 299.f, height - 234.f, 14.f));
		listWarning.add(new CWarning(warningData, 152.f, height - 177.f, 14.2f));
		listWarning.add(new CWarning(warningData, 140.f, height - 150.f, 14.4f));
		listWarning.add(new CWarning(warningData, 115.f, height - 142.f, 14.6f));
		listPopup.add(new CPopup(popupData, 115.f, height - 142.f, 14.6f, 5));
		listWarning.add(new CWarning(warningData, 180.f, height - 237.f, 14.8f));
		listWarning.add(new CWarning(warningData, 196.f, height - 284.f, 15.f));
		listWarning.add(new CWarning(warningData, 658.f, height - 346.f, 15.1f));
		listWarning.add(new CWarning(warningData, 395.f, height - 122.f, 15.2f));
		listWarning.add(new CWarning(warningData, 191.f, height - 297.f, 15.3f));
		listWarning.add(new CWarning(warningData, 658.f, height - 325.f, 15.4f));
		listWarning.add(new CWarning(warningData, 172.f, height - 244.f, 15.5f));
		listWarning.add(new CWarning(warningData, 202.f, height - 183.f, 15.6f));
		listWarning.add(new CWarning(warningData, 324.f, height - 248.f, 15.7f));
		listWarning.add(new CWarning(warningData, 358.f, height - 413.f, 15.8f));
		listWarning.add(new CWarning(warningData, 301.f, height - 394.f, 15.9f));
		
		//30회차 데이터.
		listWarning.add(new CWarning(warningData, 681.f, height - 100.f, 16.f));
		listWarning.add(new CWarning(warningData, 570.f, height - 219.f, 16.05f));
		listWarning.add(new CWarning(warningData, 621.f, height - 219.f, 16.1f));
		listWarning.add(new CWarning(warningData, 123.f, height - 350.f, 16.15f));
		listWarning.add(new CWarning(warningData, 630.f, height - 402.f, 16.2f));
		listWarning.add(new CWarning(warningData, 622.f, height - 210.f, 16.25f));
		listWarning.add(new CWarning(warningData, 250.f, height - 256.f, 16.3f));
		listWarning.add(new CWarning(warningData, 613.f, height - 192.f, 16.35f));
		listWarning.add(new CWarning(warningData, 106.f, height - 315.f, 16.4f));
		listWarning.add(new CWarning(warningData, 75.f, height - 205.f, 16.45f));
		listWarning.add(new CWarning(warningData, 289.f, height - 104.f, 16.5f));
		listWarning.add(new CWarning(warningData, 752.f, height - 108.f, 16.55f));
		listWarning.add(new CWarning(warningData, 407.f, height - 432.f, 16.6f));
		listWarning.add(new CWarning(warningData, 280.f, height - 102.f, 16.65f));
		listWarning.add(new CWarning(warningData, 272.f, height - 73.f, 16.7f));
		listWarning.add(new CWarning(warningData, 165.f, height - 364.f, 16.75f));
		listWarning.add(new CWarning(warningData, 250.f, height - 306.f, 16.8f));
		listWarning.add(new CWarning(warningData, 698.f, height - 335.f, 16.85f));
		listWarning.add(new CWarning(warningData, 204.f, height - 110.f, 16.90f));
		listWarning.add(new CWarning(warningData, 131.f, height - 242.f, 16.95f));
		listWarning.add(new CWarning(warningData, 639.f, height - 254.f, 17.f));
		
		// The 18 s delay makes the logo appear after the last warning, which is due at 17 s.
		logo = new CTitleLogo(logoData, width/2.f, height/2.f, 18.f);
		
		prelogo = new CPreLogo(prelogoData, width/2.f, height/2.f);
		
		// A half-transparent black overlay (alpha 128 of 255) drawn under the loading label in
		// go-menu mode.
		m_LoadingFilter = CCColorLayer.node(	
				ccColor4B.ccc4(0, 0, 0, 128), width, height);
		
		// The pre-logo phase lasts 3 s; CPreLogo holds its first frame for 2.5 s, which leaves
		// about 5 ticks of 0.1 s for its animation.
		schedule("KillPreLogo", 3.f);
		
		// FrameMove runs every 0.1 s from construction on, so animations advance one frame per
		// tick rather than once per render.
		schedule("FrameMove", .1f);
		
		bLoading = false;
		}
	}
	
	/**
	 * Unscheduling itself makes this a one-shot timer; it then chains the logo phase, which lasts
	 * 3 s.
	 */
	public void KillPreLogo(float fElapsedTime)
	{
		m_nSceneMode = SceneModeLogo;
		unschedule("KillPreLogo");
		schedule("KillLogo", 3.f);
	}
	
	/**
	 * Entering intro mode is what lets the delay timers count down, because FrameMove ignores them
	 * in other modes. It also creates the sound pool that the popups and the logo play from.
	 */
	public void KillLogo(float fElapsedTime)
	{
		m_nSceneMode = SceneModeIntro;
		
		ResumeSound();
		
		unschedule("KillLogo");
	}
	
	/**
	 * Draws everything by hand in a fixed order, chosen by mode; each logo branch returns early,
	 * and the intro and go-menu modes share the rest of the method.
	 */
	public void visit (GL10 gl)
	{
		if (m_nSceneMode == SceneModePreLogo)
		{
			//프리로고 뿌리기.
			gl.glClearColor(1,1,1,1);
			prelogo.SetPosition(width/2.f, height/2.f);
			prelogo.visit(gl, 1.f);
			return;
		}
		
		if (m_nSceneMode == SceneModeLogo)
		{
			gl.glClearColor(1,1,1,1);
			// Anchor (1,1) pins the grade image's top-right corner to the screen's top-right
			// corner.
			m_sprGrade.setPosition(width, height);
			m_sprGrade.setAnchorPoint(1.f, 1.f);
			m_sprGrade.visit(gl);
			m_sprChart.setPosition(width/2.f, 80.f);
			m_sprChart.visit(gl);
			return;
		}
		
		// Background first, then warnings, popups and logo, so each later item is drawn on top of
		// the earlier ones.
		gl.glClearColor(0,0,0,1);
		m_BGSprite.visit(gl);
		
		{
			for (int i = 0, n = listWarning.size(); i < n; i++)
				listWarning.get(i).visit(gl, 1.f);
			for (int i = 0, n = listPopup.size(); i < n; i++)
				listPopup.get(i).visit(gl, 1.f);
		
			if (logo != null)
				logo.visit(gl, 1.f);
			
			if (m_nSceneMode == SceneModeGoMenu)
			{
					// Drawn last, the filter and label cover the whole intro while the menu is
					// loading.
					m_LoadingFilter.visit(gl);
					UserInfo.lblLoading.setPosition(width/2.f, height/2.f);
					UserInfo.lblLoading.visit(gl);
			}
		
			if (!bVisited)
			{
				bVisited = true;
			}
		}
	}
	
	/**
	 * fElapsedTime is the time since the last tick, and each sprite subtracts it from its own
	 * delay.
	 */
	public void FrameMove(float fElapsedTime)
	{
		if (m_nSceneMode == SceneModeIntro)
		{
			for (int i = 0,n = listWarning.size(); i < n; i++)
			{
				listWarning.get(i).FrameMove(fElapsedTime);
			}
			
			// Finished popups are collected first and removed after the loop, because removing
			// while indexing up to a fixed n would skip entries and run past the end.
			LinkedList<CJunAniSprite> listDel = new LinkedList<CJunAniSprite>();
			for (int i = 0,n = listPopup.size(); i < n; i++)
			{
				if ( listPopup.get(i).FrameMove(fElapsedTime) == false )
					listDel.add(listPopup.get(i));
			}
			for (int i = 0,n = listDel.size(); i < n; i++)
			{
				listPopup.remove(listDel.get(i));
			}
			listDel.clear();
		}
		
		// The logo's 18 s delay only counts down in intro mode, so it is measured from entering
		// intro, the same as the warnings and popups.
		if (m_nSceneMode == SceneModeIntro)
		{
			logo.FrameMove(fElapsedTime);
		}
		if (m_nSceneMode == SceneModePreLogo)
		{
			prelogo.FrameMove(fElapsedTime);
		}
	}
	
	@Override
	public synchronized void onBackPressed() 
	{
	}

	
	SoundPool sound_pool;
	MediaPlayer m_mp;
	int sound_intropaper;
	int sound_logo;
	
	AudioManager m_audioManager;
	/**
	 * Creates the looping title music and the sound pool only if each is missing, so repeated
	 * calls don't add players. The pool allows 5 streams on the music stream, and the two effect
	 * ids loaded here are the ones the popups and logo play.
	 */
	void ResumeSound() {
		Activity act = CCDirector.sharedDirector().getActivity();
		if(m_mp == null)
		{
		 m_mp = MediaPlayer.create(act, R.raw.bgm_title);
		 m_mp.setLooping(true);
		 m_mp.start();
		}
		
		
		if (sound_pool == null){
			int MAX_STREAMS = 5;
			sound_pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 1);
			
			sound_intropaper = sound_pool.load(act, R.raw.intro_paper, 0);
			sound_logo = sound_pool.load(act, R.raw.intro_logo, 0);
		}
	}	

	public void RestoreSavedInstanceState(Bundle inState)
	{
		// Adds back the FrameMove timer that onSaveInstanceState removed.
		schedule("FrameMove", .1f);
		super.RestoreSavedInstanceState(inState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Records the layer name, then stops and releases both audio players and the FrameMove
		// timer before the base class saves its state.
		outState.putString("layerName", "TitleLayer");
		
		if( m_mp != null )
		{
			m_mp.stop();
			m_mp.release();
			m_mp = null;
		}
		
		if (sound_pool != null){
			sound_pool.release();
			sound_pool = null;
		}
		
		bVisited = false;
		
		unschedule("FrameMove");
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onExit() {

		
		super.onExit();
	}
	
	@Override
	public String toString()
	{
		return "TitleLayer";
	}
	
	/**
	 * Scheduled by a tap. It releases the audio, stops FrameMove and drops the sprite references,
	 * cached sprite data and every texture, then puts the menu layer in a new scene and hands it
	 * to the director. Clearing m_titlelayer last lets Create build a fresh title layer next time.
	 */
	public synchronized void GoMainMenu(float fElapsedTime)
	{
		
		sound_pool.release(); 
		sound_pool = null;
		
		m_mp.release();
		m_mp = null;
		unschedule("FrameMove");

		listWarning.clear();
		
		logo = null;
		prelogo = null;

		warningData = null;
		popupData = null;
		logoData = null;
		prelogoData = null;
		m_sprChart = null;
		m_sprGrade = null;
		
		UserInfo.ReleaseAllCachedSprites();
		
		// This removes every cached texture, not only the title images, so the menu layer created
		// next loads its own.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();
		ZombieVSSniperActivity.m_activeScene.addChild(MenuLayer.Create(), 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
		
		m_titlelayer = null;
		}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// During the logo and pre-logo phases a tap is only passed on to the base class. In intro
		// or go-menu mode, unscheduling before scheduling keeps a single pending GoMainMenu timer
		// even when taps repeat.
		if (m_nSceneMode == SceneModeLogo || m_nSceneMode == SceneModePreLogo)
		return super.ccTouchesBegan(event);
		
		unschedule("GoMainMenu");
		m_nSceneMode = SceneModeGoMenu;
		schedule("GoMainMenu", .1f);
		return super.ccTouchesBegan(event);
	}
	
	/**
	 * A warning marker that stays hidden and frozen until its delay runs out, then loops its
	 * animation through the base FrameMove. It always returns true, so it is never removed; a 1.0
	 * s delay with 0.1 s ticks keeps it hidden for about 10 ticks.
	 */
	class CWarning extends CJunAniSprite
	{
		float m_fTime = 0.f;
		
		public CWarning(STSpriteData data, float fX, float fY, float fTime)
		{
			super(data, fX, fY);
			m_fTime = fTime;
		}
		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			if (m_fTime > 0.f)
				m_fTime -= fElapsedTime;
			else
				return super.FrameMove(fElapsedTime);
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			if (!(m_fTime > 0.f))
				super.visit(gl, fScale);
		}
	}
	
	/**
	 * A logo that appears after its delay, plays the logo sound once, runs its animation once and
	 * holds the last frame while a red filter fades in.
	 */
	class CTitleLogo extends CJunAniSprite
	{
		boolean	bViewLogo = false;
		float	m_fTimer = 0.f;
		float	m_fFilterAlpha = 0.f;
		CCColorLayer filter;
		
		public CTitleLogo(STSpriteData data, float fX, float fY, float fTimer)
		{
			super(data, fX, fY);
			m_fTimer = fTimer;
			// Red with zero alpha, covering 800x480; each draw sets its opacity from
			// m_fFilterAlpha.
			filter = CCColorLayer.node(ccColor4B.ccc4(255, 0, 0, 0), 800, 480);
		}
		
		void visit(GL10 gl, float fScale)
		{
			if (m_fTimer <= 0.f)
			{
				//여기서 필터.
				filter.setOpacity((int)(255f*m_fFilterAlpha));
				filter.visit(gl);
				super.visit(gl, fScale);
			}
		}
		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			m_fTimer -= fElapsedTime;
			
			if ( m_fTimer > 0 )
				return true;
			
			if (!bViewLogo) 
			{
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_logo, fVolume, fVolume, 0, 0, 1.0f);
				bViewLogo = true;
			}
			
			nFrameCount ++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// After the animation ends, alpha grows by 0.25 per second: 0.025 per 0.1 s tick,
				// so it reaches the 0.3 cap after 12 ticks, giving opacity (int)(255*0.3) = 76.
				m_fFilterAlpha += 0.25f*fElapsedTime;
				if (m_fFilterAlpha >= 0.3)
					m_fFilterAlpha = 0.3f;
				nFrameCount = aniSet.get(nSelectedAni).size()-1;
			}
			
			CCNode img = (aniSet.get(nSelectedAni).get(nFrameCount));
			
			img.setPosition( m_PosXY.x, m_PosXY.y );
			img.setAnchorPoint(0, 0);
			return true;
		}
	}
	
	/**
	 * A pre-logo that holds its first frame for 2.5 s, then plays its animation once and stops on
	 * the last frame.
	 */
	class CPreLogo extends CJunAniSprite
	{
		float fTime = 2.5f;
		public CPreLogo(STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			 fTime -= fElapsedTime;
			 
			 if (!(fTime > 0))
			 {
				nFrameCount++;
				
				if( nFrameCount >= aniSet.get(nSelectedAni).size() )
				{
					// 애니메이션은 파일에 설정되어있는 프레임 만큼만 돌아야 한다.
					nFrameCount = aniSet.get(nSelectedAni).size()-1;
				}
				
				CCNode img = (aniSet.get(nSelectedAni).get(nFrameCount));
				
				img.setPosition( m_PosXY.x, m_PosXY.y );
				img.setAnchorPoint(0, 0);
			}
			return true;
		}
		

	}
	
	/**
	 * A popup that waits out its delay, plays the paper sound once when it opens, then plays its
	 * animation pair. The even animation type*2 plays once, then the odd one loops until its kill
	 * timer reaches 1 s. After that animation 12 plays once, and FrameMove returns false so the
	 * layer removes the popup.
	 */
	class CPopup extends CJunAniSprite
	{
		boolean bOpen = false;
		
		int m_Type = 0;
		
		float m_fTime = 0.f;
		
		float m_fKillTimer = 0.f;
		
		public CPopup(STSpriteData data, float fX, float fY, float fTime, int type)
		{
			super(data, fX, fY);
			
			m_fTime = fTime;
			m_Type = type;
			
			nSelectedAni = m_Type*2;
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			if ( m_fTime > 0)
			{
				m_fTime -= fElapsedTime;
				return true;
			}
			
			if (!bOpen) 
			{
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_intropaper, fVolume, fVolume, 0, 0, 1.0f);
				bOpen = true;
			}
			
			nFrameCount ++;
			
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				// 애니메이션은 파일에 설정되어있는 프레임 만큼만 돌아야 한다.
				//디폴트 12 번째: 끝나면 목록에서 제거된다.
				if(nSelectedAni == 12)
					return false;
				//짝수번호 연장 홀수번호 살짝 딜레이 . 그리고 가보자.
				if ( nSelectedAni%2 == 0)
				nSelectedAni++;
				else if (nSelectedAni%2 == 1)
				{
					// The kill timer only grows on ticks where the odd animation wraps, so it
					// counts wraps rather than wall time; with 0.1 s ticks it takes 10 wraps to
					// reach 1 s.
					m_fKillTimer += fElapsedTime;
					if (m_fKillTimer >= 1.f)
						nSelectedAni = 12;
				}
				// The frame index restarts at 0 for the next or repeated animation.
				nFrameCount = 0;
			}
			
			CCNode img = (aniSet.get(nSelectedAni).get(nFrameCount));
			
			img.setPosition( m_PosXY.x, m_PosXY.y );
			img.setAnchorPoint(0, 0);
			return true;
		}
		
		
		@Override
		void visit(GL10 gl, float fScale )
		{
			if (! (m_fTime > 0.f) )
				super.visit(gl, fScale);
		}
		
		
	}
	
	//싱글 애니메니션 1개~ 여러개 전환이 가능하도록 해보자. 
	class CJunAniSprite extends CJunObject
	{
		/**
		 * nFrameCount indexes a frame within animation nSelectedAni; aniSet holds one map per
		 * animation, keyed by frame index from 0 to frameLinkCount-1.
		 */
		int nFrameCount = 0;
		int nSelectedAni = 0;
		ArrayList<HashMap<Integer, CCNode>> aniSet = new ArrayList<HashMap<Integer, CCNode>>();
		
		STSpriteData					m_data;
		
		/**
		 * Builds one frame node per frame link for every animation in data through SpriteManager,
		 * then places the first frame of animation 0 with a bottom-left anchor.
		 */
		CJunAniSprite(STSpriteData data, float fPosX, float fPosY)
		{
				for(int j = 0; j < data.aniCount; j++)
				{
					// animation에 하나의 프레임들을 넣는다.
					aniSet.add(j, new HashMap<Integer, CCNode>());
					
					for(int i = 0; i < data.pAni[j].frameLinkCount; i++)
					{
						CCNode frame = SpriteManager.SharedSPM().getNewFrame(data, j, i);
						aniSet.get(j).put(i, frame);
					}
				}
				
				// The data must hold at least one animation with at least one frame, because that
				// first frame is used right away.
				aniSet.get(nSelectedAni).get(nFrameCount).setPosition( fPosX, fPosY );
				aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);
				
				m_PosXY.x = fPosX;
				m_PosXY.y = fPosY;
				
				
				m_data = data;
		}
		
		@Override
		void Relese()
		{
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}
		
		/**
		 * Draws only the current frame, at the position that FrameMove or a setter last gave it.
		 */
		void visit (GL10 gl, float fScale)
		{

			CCNode img = aniSet.get(nSelectedAni).get(nFrameCount);
			float fPosX = img.getPosition().x;
			float fPosY = img.getPosition().y;
			
			img.setPosition(fPosX, fPosY);
			if (img != null) {
				img.visit(gl);
			}
			
		}
		
		/**
		 * The default loop advances one frame per call and wraps to 0 after the last, so 4 frames
		 * run 1, 2, 3, 0. It always returns true; subclasses return false only to ask for removal.
		 */
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount ++;
			
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				// 마지막 프레임 다음에는 처음 프레임으로 돌아간다.
				nFrameCount = 0;
			}
			
			CCNode img = aniSet.get(nSelectedAni).get(nFrameCount);
			
			img.setPosition( m_PosXY.x, m_PosXY.y );
			img.setAnchorPoint(0, 0);
			
			return true;
		}
		
		public void updatePos()
		{
			CCNode img = aniSet.get(nSelectedAni).get(nFrameCount);
			
			if( img != null )
			{
				img.setPosition( m_PosXY.x, m_PosXY.y );
			}
		}
		
		public void SetAni(int nAni)
		{
			// Resetting to frame 0 keeps the index valid for the newly chosen animation, which may
			// have fewer frames.
			nSelectedAni = nAni;
			nFrameCount = 0;
			
			CCNode img = aniSet.get(nSelectedAni).get(nFrameCount);
			
			if( img != null )
			{
				img.setPosition( m_PosXY.x, m_PosXY.y );
			}
		}
		
		public void SetPosition(float fPosX, float fPosY)
		{
			// Only the current frame moves now; FrameMove gives the stored position to other
			// frames as it selects them.
			m_PosXY.x = fPosX; m_PosXY.y = fPosY;
			CCNode img = aniSet.get(nSelectedAni).get(nFrameCount);
			
			if( img != null )
			{
				img.setPosition( m_PosXY.x, m_PosXY.y );
			}
		}
	};
	
}
