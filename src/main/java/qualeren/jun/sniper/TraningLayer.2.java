package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.qualeren.ghostsniper1.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer{
	CCharacter character;
	CMissionTitleEffect m_missionTitle;
	
	public static TraningLayer m_traninglayer = null;
	
	int m_nWindDirection = 0;
	CCSprite windSprite[] = new CCSprite[11];

	COrgSetup setupOrg = null;
	
	List<CTargetMark>listTargetMark = new LinkedList<CTargetMark>();
	List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();
	
	List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();
	List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();
	
	List<CJombieMiss>listJombieMiss = new LinkedList<CJombieMiss>();
	
	CJunMemoryManager dmOneKill = new CJunMemoryManager(); 
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();

	CJunMemoryManager dmGood = new CJunMemoryManager(); 
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();

	CJunMemoryManager dmOut = new CJunMemoryManager(); 
	List<CJunFontEffect> listOut = new LinkedList<CJunFontEffect>();

	CJunMemoryManager dmMiss = new CJunMemoryManager(); 
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();

	CJunMemoryManager dmCombo = new CJunMemoryManager(); 
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();

	CJunMemoryManager dmComboB = new CJunMemoryManager(); 
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();

	CJunMemoryManager dmReload = new CJunMemoryManager(); 
	List<CReloadMarkEffect> listReload = new LinkedList<CReloadMarkEffect>();

	List<CWall> listWall = new LinkedList<CWall>();

	LinkedList<CTouchMarkEffect>listTouchMark = new LinkedList<CTouchMarkEffect>();
	
	int nSceneMode=0;
	CGPoint vecMove = new CGPoint();

	float m_fWhiteOutAlpha = 0.0f;
	CJunImage_2Pieces m_BG;
	
	boolean bNightMode = false;
	float fNightOpacity = 0.0f;

	CHelp m_help = null;
	CStage stage = null;
	
	boolean bInited = false;
	int m_nStage = 0;
	CCLabelAtlas lblaReloadCount = null;
	 
	SpriteManager.STSpriteData CharSpriteData;
	 
	boolean bVisited = false;
	 
	MediaPlayer m_mp;
	SoundPool sound_pool; 
	int sound_reload;
	int sound_jombiscream;
	int sound_jombidead;
	int sound_jombihit;
	int sound_bound;
	int sound_drumexp;
	int sound_targetcrash;
	int sound_targethit;
	int sound_missionstart;
	int sound_pointup;
	int sound_resultsuccess;
	int sound_gameover;
	int sound_shootafter;
	 
	CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;
    
    AimLayer aimLayer;
    CMagazine magazine;
    
    CFailedEffect m_failed;
    CResult m_result;
    CMonsterCreater creater;

    @Override
    public String toString() {
	    return "TraningLayer";
    }

	synchronized public void onBackPressed() 
	{
		// Back is ignored until the layer is initialised. Otherwise the dialog shows and the
		// director pauses.
		if(bInited == false) return;
		
		CCDirector.sharedDirector().getActivity().showDialog(4);
		CCDirector.sharedDirector().pause();
	}
	 synchronized public void GoMenu() 
	{
		schedule("FrameMoveGoMenu");		
	}    

	@Override
    synchronized public void onEnter() {
		super.onEnter();
	}

	synchronized public void onExit()
	{	    
		super.onExit();
	}

	@Override
	synchronized public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("layerName", "TraningLayer");		

		if(stage != null) stage.onSaveInstanceState(outState);
		
		// The players are released and set to null so ResumeSound rebuilds them from scratch.
		if(m_mp!=null)
        {
        	m_mp.stop();        	
	        m_mp.release();
	        m_mp=null;
        }       
		if(sound_pool!=null)
        {
			sound_pool.release();
			sound_pool=null;
        }
                
     	unschedule("FrameMove");
     	unschedule("FrameMove10");
     	unschedule("FrameMoveWind");
     	unschedule("FrameMoveMissionTitle");
     	unschedule("FrameMoveTargetMovePannel");    	
     	unschedule("FrameMoveTargetSpeedPannel");
     	unschedule("FrameMoveClearCheck");
     	// This flag makes RestoreSavedInstanceState restart the timers only once per save.
     	m_bSavedInstanceState = true;
     	super.onSaveInstanceState(outState);
	}
	
	@Override
	synchronized public void RestoreSavedInstanceState(Bundle inState)
	{   		
		// The timers are restarted only after a matching save. A restore without one leaves the
		// schedules as they are.
		if(m_bSavedInstanceState)
		{			
			if(stage != null) stage.RestoreSavedInstanceState(inState);
						
			schedule("FrameMove");
			schedule("FrameMove10", 0.1f);			
			schedule("FrameMoveWind", 10f);
			schedule("FrameMoveTargetMovePannel", 0.04f);
			schedule("FrameMoveTargetSpeedPannel", 0.04f);
			schedule("FrameMoveClearCheck", 2.0f);
			
			m_bSavedInstanceState = false;			
		}

		super.RestoreSavedInstanceState(inState);
	}
    
     public void ResumeSound()
     {
    	 Activity activity = CCDirector.sharedDirector().getActivity();
    	 // Null checks make this safe to call repeatedly. It only rebuilds what
    	 // onSaveInstanceState released.
    	 if(m_mp==null)
    	 {
    		 m_mp=MediaPlayer.create(activity, R.raw.bgm_traning);
    		 m_mp.setLooping(true);
    		 m_mp.start();
    	 }
    	 if(sound_pool==null)
    	 {
    		 // At most 5 of these effects can play at the same time.
    		 sound_pool=new SoundPool(5, AudioManager.STREAM_MUSIC,1);
    		 sound_reload=sound_pool.load(activity, R.raw.reload1,0);
    		 sound_jombiscream=sound_pool.load(activity, R.raw.jombi_scream1,0);
    		 sound_jombidead=sound_pool.load(activity, R.raw.jombi_dead1,0);
    		 sound_jombihit=sound_pool.load(activity, R.raw.jombi_hit,0);
    		 sound_bound=sound_pool.load(activity, R.raw.bound3,0);
    		 sound_drumexp=sound_pool.load(activity, R.raw.drum_exp,0);
    		 sound_targetcrash=sound_pool.load(activity, R.raw.target_crash,0);
    		 sound_targethit=sound_pool.load(activity, R.raw.target_hit,0);
    		 sound_missionstart=sound_pool.load(activity, R.raw.mission_start,0);
    		 sound_pointup=sound_pool.load(activity, R.raw.result_pointup,0);
    		 sound_resultsuccess=sound_pool.load(activity, R.raw.result_success,0);
    		 sound_gameover=sound_pool.load(activity, R.raw.game_over,0);
    		 sound_shootafter=sound_pool.load(activity, R.raw.shot_after,0);
    	 }
     }

	public void visit(GL10 gl)
	{		
		// Mode 0 is loading. Mode 1 is play, and most FrameMove handlers run only in it. Modes 2,
		// 3 and 4 add the result, failed and mission-title overlays on top of the play scene.
		if(nSceneMode != 0)
		{
			ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();

			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT|GL10.GL_STENCIL_BUFFER_BIT);
			m_BG.visit(gl, 1.0f, 1.0f);

			CJunObject obj;
			int i;
			int n;
			for(i = 0, n = listWall.size(); i < n; i++)
			{
				obj = (CJunObject)listWall.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetDrum.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetDrum.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetStayPannel.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetStayPannel.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetMovePannel.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetMovePannel.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}
			for(i = 0, n = listTargetSpeedPannel.size(); i < n; i++)
			{
				obj = (CJunObject)listTargetSpeedPannel.get(i);
				if(obj != null) arraySortedObjects.add(obj);
			}

			// order the scene objects by depth before drawing
			if(arraySortedObjects.size() > 1)
			{
				// Each swap moves the object with the smaller m_fPosZ to the lower index. Lower
				// indices are drawn first, so larger depths paint over smaller ones.
				for(int m = arraySortedObjects.size(), j = 1;j < m; j++)
				{
					for(i = 0; i < arraySortedObjects.size() - 1; i++)
					{
						CJunObject o1 = arraySortedObjects.get(i);
						CJunObject o2 = arraySortedObjects.get(j);
						if(o1.m_fPosZ > o2.m_fPosZ)
						{
							arraySortedObjects.set(i, o2);
							arraySortedObjects.set(j, o1);
						}
					}
				}
			}

			for(i = 0, n = arraySortedObjects.size();i < n; i++)
			{
				((CJunObject)arraySortedObjects.get(i)).visit(gl, 1.0f);
			}

			for(i = 0, n = listTargetMark.size(); i < n; i++)
			{
				((CTargetMark)listTargetMark.get(i)).visit(gl);
			}
			
			// The night filter is drawn before the aim, character and HUD, so only the scene
			// behind them is darkened.
			if(bNightMode)
			{
				// fNightOpacity is capped at 0.8 in FrameMoveFontEffect, so the alpha reaches at
				// most 255 * 0.8 = 204.
				m_NightFillter.setOpacity((int)(255 * fNightOpacity));
		    	m_NightFillter.visit(gl);
			}
			
			aimLayer.visit(gl);
			
			character.visit(gl);

			setupOrg.SetPosition(width / 2.0f, height / 4.0f);
			setupOrg.visit(gl, 1.0f);

			super.visit(gl);
			magazine.visit(gl);
			// nEquipedBullet must be a valid index into UserInfo.listHaveBullets, or this throws
			// on every frame.
			lblaReloadCount.setString("" + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity);
			lblaReloadCount.visit(gl);
			for(i = 0, n = listReload.size(); i < n; i++)
			{
				listReload.get(i).visit(gl, 1.0f);
			}
			for(i = 0, n = listTouchMark.size(); i < n; i++)
			{
				listTouchMark.get(i).visit(gl, 1.0f);
			}
			// FrameMoveWind keeps m_nWindDirection in -5..4, so the index is 0..9. For example, a
			// random value of 0.99 gives 9 - 5 = 4 and index 9. Slot 10 of windSprite is never
			// drawn from here.
			windSprite[m_nWindDirection + 5].visit(gl);
			
			m_attain.visit(gl);
			
			if(m_fWhiteOutAlpha > 0.0)
            {
            	m_Fillter.setOpacity((int)(255 * m_fWhiteOutAlpha));
            	m_Fillter.visit(gl);
            }
			
			if(nSceneMode == 2)
			{
				m_GameOverFillter.visit(gl);
				m_result.visit(gl, 1.0f);
			}
			if(nSceneMode == 3)
			{
				m_GameOverFillter.visit(gl);
				m_failed.visit(gl, 2.0f);
			}
			if(nSceneMode == 4)
			{
				if(m_missionTitle != null) m_missionTitle.visit(gl, 2.0f);
			}

			if(m_help != null) m_help.visit(gl);
		}
		else 
		{
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT|GL10.GL_STENCIL_BUFFER_BIT);

			// On stage 0, bVisited stays false while help is showing, so the preload steps wait.
			if(m_nStage == 0 && m_help != null) m_help.visit(gl);
			
			else if(bVisited == false) bVisited = true;	
		}		
	}
	
	synchronized public void CreateJombie1(float fElapsedTime)
	{
		creater.CreateMonster(0);	

		unschedule("CreateJombie1");
		// Each spawn reschedules itself with a new delay in [t, 2t). With fCreateTimes[0] = 3, the
		// next zombie comes after 3 to 6 seconds.
		schedule("CreateJombie1", creater.fCreateTimes[0] + (float)(Math.random() * creater.fCreateTimes[0]));
	}
	synchronized public void CreateJombie2(float fElapsedTime)
	{
		creater.CreateMonster(1);	

		unschedule("CreateJombie2");
		schedule("CreateJombie2", creater.fCreateTimes[1] + (float)(Math.random() * creater.fCreateTimes[1]));
	}
	synchronized public void CreateJombie3(float fElapsedTime)
	{
		creater.CreateMonster(2);	

		unschedule("CreateJombie3");
		schedule("CreateJombie3", creater.fCreateTimes[2] + (float)(Math.random() * creater.fCreateTimes[2]));
	}
	public void CreateBullet(float fElapsedTime)
	{
		// Unscheduling on the first call makes this a one-shot timer.
		unschedule("CreateBullet");
	}		
	/**
	 * Runs one loading step per drawn frame and clears bVisited afterwards. The first step loads
	 * the character. Later steps call stage.StepedPreLoad until it returns true. Then help is
	 * created, KillPreLoad is scheduled except on stage 0, and the activity is told loading is
	 * complete.
	 */
	public void FrameMoveStepedPreLoad(float fElapsedTime)
	{   	
		if(bVisited)
		{
		    UserInfo.LogMemoryInfo();
			
			if(CharSpriteData == null)
			{    					
				CharSpriteData =  UserInfo.getCachedSprite("sprite/1201_character_a.bspr");    			    			
				character = new CCharacter(width * 0.1f, height * 0.0425f);
				character.Init(width * 0.1f, height *0.0425f);
			}
			else if(stage.StepedPreLoad())
			{
				m_help = new CHelp();
				m_help.Init();
				if(m_nStage != 0) m_traninglayer.schedule("KillPreLoad", 0.1f);
				m_traninglayer.unschedule("FrameMoveStepedPreLoad");
				ZombieVSSniperActivity activity  = ((ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity());
		    	activity.m_LoadingCompliteHandler.sendMessage(activity.m_LoadingCompliteHandler.obtainMessage());
			}
    		
			UserInfo.LogMemoryInfo();
			bVisited = false;
		}
	}

	public void FrameMoveJombieMiss(float fElapsedTime)
	{
		CJombieMiss obj;

		if(nSceneMode != 1) return;

		// Finished items are collected first and removed afterwards. Removing them inside the
		// index loop would shift the indices and the fixed bound n.
		List<CJombieMiss>listDel = new LinkedList<CJombieMiss>();
		for(Integer i = 0, n = listJombieMiss.size(); i < n; i++)
		{
			obj = (CJombieMiss)listJombieMiss.get(i);
			if(obj.FrameMove(fElapsedTime) == false) listDel.add(listJombieMiss.get(i));
		}

		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listJombieMiss.remove(listDel.get(i));
		}
		listDel.clear();
	}
	public void FrameMoveFontEffect(float fElapsedTime)
	{
		CJunFontEffect pEe;
		if(nSceneMode != 1) return;
        if(bNightMode)
        {
        	// Opacity rises by one unit per second of elapsed time. It reaches the 0.8 cap after
        	// 0.8 s.
        	fNightOpacity += fElapsedTime;
        	if(fNightOpacity >= 0.8f) fNightOpacity = 0.8f;
        }

		List<CJunFontEffect> listDel = new LinkedList<CJunFontEffect>();
		for(Integer i = 0, n = listOneKill.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listOneKill.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) 
			{
				listDel.add(listOneKill.get(i));				
			}
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			// Each finished effect goes back to its CJunMemoryManager before it leaves the list.
			// Keep every list paired with its own manager.
			dmOneKill.ReleaseData(listDel.get(i));
			listOneKill.remove(listDel.get(i));			
		}
		listDel.clear();

		for(Integer i = 0, n = listGood.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listGood.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listGood.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmGood.ReleaseData(listDel.get(i));
			listGood.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listMiss.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listMiss.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listMiss.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmMiss.ReleaseData(listDel.get(i));
			listMiss.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listComboB.size(); i < n; i++)
		{			
			if(listComboB.get(i).FrameMove(fElapsedTime) == false) listDel.add(listComboB.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmComboB.ReleaseData(listDel.get(i));
			listComboB.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listCombo.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listCombo.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listCombo.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmCombo.ReleaseData(listDel.get(i));
			listCombo.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listReload.size(); i < n; i++)
		{			
			if(listReload.get(i).FrameMove(fElapsedTime) == false) listDel.add(listReload.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmReload.ReleaseData(listDel.get(i));
			listReload.remove(listDel.get(i));
		}
		listDel.clear();

		for(Integer i = 0, n = listOut.size(); i < n; i++)
		{
			pEe = (CJunFontEffect)listOut.get(i);
			if(pEe.FrameMove(fElapsedTime) == false) listDel.add(listOut.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			dmOut.ReleaseData(listDel.get(i));
			listOut.remove(listDel.get(i));
		}
		listDel.clear();
	}
	public void FrameMoveTargetAni(float fElapsedTime)
	{
		if(nSceneMode != 1) return;

		for(int i = 0, n = listTargetMark.size(); i < n; i++)
		{
			listTargetMark.get(i).FrameMove(fElapsedTime);
		}
	}
	public void FrameMoveWind(float fElapsedTime)
	{
		if(nSceneMode != 1) return;

		// (int)(random * 10) is 0..9, so the shifted direction is -5..4, never +5.
		m_nWindDirection = (int)(Math.random() * 10.0f) - 5;
	}
	public void FrameMoveHelp(float fElapsedTime)
	{
		if(m_help != null)m_help.FrameMove(fElapsedTime);		
	}
	public void FrameMoveScope(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		// Free aim movement applies only when not zoomed. Small vectors up to length 0.001 are
		// treated as no movement.
		if(aimLayer.bZoomIn) return;
		if(CJunMath.getJunVec2Length(vecMove) > 0.001f)
		{
			CGPoint vtOrg;
			vtOrg = aimLayer.getPosition();
			aimLayer.setPosition(vtOrg.x + vecMove.x, vtOrg.y + vecMove.y);
		}
	}
	public void FrameMoveScopeA(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		// The zoomed crosshair animates only while zoomed in.
		if(aimLayer.bZoomIn == false) return;
		aimLayer.sprAimCrossA.FrameMove(fElapsedTime);
	}
	public void FrameMoveScopeDelay(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		aimLayer.sprDelay.FrameMove(fElapsedTime);
	}
	/**
	 * Unlike the drum update, the three panel updates run in every scene mode, including loading
	 * and result.
	 */
	public void FrameMoveTargetStayPannel(float fElapsedTime)
	{
		List<CTargetStayPannel> listDel = new LinkedList<CTargetStayPannel>();
		for(Integer i = 0, n = listTargetStayPannel.size(); i < n; i++)
		{
			if(listTargetStayPannel.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetStayPannel.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetStayPannel.remove(listDel.get(i));
		}
		listDel.clear();
	}
	public void FrameMoveTargetMovePannel(float fElapsedTime)
	{
		List<CTargetMovePannel> listDel = new LinkedList<CTargetMovePannel>();
		for(Integer i = 0, n = listTargetMovePannel.size(); i < n; i++)
		{
			if(listTargetMovePannel.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetMovePannel.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetMovePannel.remove(listDel.get(i));
		}
		listDel.clear();

	}
	public void FrameMoveTargetSpeedPannel(float fElapsedTime)
	{
		List<CTargetSpeedPannel> listDel = new LinkedList<CTargetSpeedPannel>();
		for(Integer i = 0, n = listTargetSpeedPannel.size(); i < n; i++)
		{
			if(listTargetSpeedPannel.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetSpeedPannel.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetSpeedPannel.remove(listDel.get(i));
		}
		listDel.clear();

	}
	public void FrameMoveTargetDrum(float fElapsedTime)
	{
		if(nSceneMode != 1) return;
		List<CTargetDrum> listDel = new LinkedList<CTargetDrum>();
		for(Integer i = 0, n = listTargetDrum.size(); i < n; i++)
		{
			if(listTargetDrum.get(i).FrameMove(fElapsedTime) == false) listDel.add(listTargetDrum.get(i));
		}
		for(Integer i = 0, n = listDel.size(); i < n; i++)
		{
			listTargetDrum.remove(listDel.get(i));
		}
		listDel.clear();
	}	
}
