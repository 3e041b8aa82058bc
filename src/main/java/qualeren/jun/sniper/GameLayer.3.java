package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer {
	
    /**
     * Static handle to the live layer; the preload step schedules through it.
     */
    public static GameLayer m_gamelayer = null;
    SpriteManager.STSpriteData CharSpriteData;
    CCharacter character;
    CMonsterCreater creater;
    CJunImage_2Pieces m_BG;
    CCSprite[] windSprite = new CCSprite[11];
    int m_nWindDirection = 0;
    COrgSetup setupOrg = null;

    List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
    List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
    List<CJombieA> listJombieA = new LinkedList<CJombieA>();
    List<CJombieB> listJombieB = new LinkedList<CJombieB>();
    List<CJombieC> listJombieC = new LinkedList<CJombieC>();
    List<CJombieD> listJombieD = new LinkedList<CJombieD>();
    List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();
    List<CJombieE> listJombieE = new LinkedList<CJombieE>();
    List<CJombieF> listJombieF = new LinkedList<CJombieF>();
    List<CJombieG> listJombieG = new LinkedList<CJombieG>();
    List<CJombieH> listJombieH = new LinkedList<CJombieH>();
    List<CJombieI> listJombieI = new LinkedList<CJombieI>();
    List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();
    List<CJombieK> listJombieK = new LinkedList<CJombieK>();
    List<CJombieL> listJombieL = new LinkedList<CJombieL>();
    List<CJombieM> listJombieM = new LinkedList<CJombieM>();
    List<CJombieN> listJombieN = new LinkedList<CJombieN>();
    List<CJombieO> listJombieO = new LinkedList<CJombieO>();
    List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();
    List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
    List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();
    List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();
    /**
     * Each effect list is paired with the memory manager its entries are released to when they
     * expire.
     */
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


    CMissionTitleEffect m_missionTitle;

    List<CPerson> listPerson = new LinkedList<CPerson>();
    CJunMemoryManager dmHelp = new CJunMemoryManager();
    List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
    LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
    LinkedList<CLight> listLight = new LinkedList<CLight>();
    LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
    LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
    LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
    CCrashedLight crashedLight = null;
    /**
     * 0 loading, 1 playing, 2 result, 3 failed, 4 mission title, as read by visit and the
     * FrameMove callbacks.
     */
    int nSceneMode = 0;
    float m_fWhiteOutAlpha = 0.0f;
    boolean bNightMode = false;
    float fNightOpacity = 0.0f;
    CStage stage = null;
    boolean bVisited = false;
    CCLabelAtlas lblaReloadCount;
    CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;
    AimLayer aimLayer;
    CJunLayer.CMagazine magazine;
 
    CFailedEffect m_failed;
    CResult m_result;

    
    @Override
    public void visit(GL10 gl)
	{
    	// Mode 0 is the loading state and draws nothing. Every nonzero mode redraws the whole
    	// frame, starting with a clear.
    	if(nSceneMode != 0)
    	{
    		ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();
    		
    		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	        
            //Background Layer  -2
            //--------------------
            if(m_BG!=null)
            	m_BG.visit(gl, 1.0f, 1.0f);
            
            //그려야 할 순서를 결정기 위해 Vector객체를 정렬한다.
            // Order : -3
            //----------
            
            for (Integer i = 0, n = listTrap.size(); i < n; i++) 
    			if (listTrap.get(i) != null)
    				listTrap.get(i).visit(gl,1 ); 
            
    		//Sorted objects       : -1
            //-----------------------------------------------------------------
            
            for(Integer i=0,n=listItem.size(); i < n; i++)
            	if(listItem.get(i) != null)
            		arraySortedObjects.add(listItem.get(i));
            
            for(Integer i=0,n=listPerson.size(); i < n; i++)
            	if(listPerson.get(i) != null)
            		arraySortedObjects.add(listPerson.get(i));
            
            for(Integer i=0,n=listLight.size(); i < n; i++)
            	if(listLight.get(i) != null)
            		arraySortedObjects.add(listLight.get(i));
            
            for(Integer i=0,n=listClockBomb.size(); i < n; i++)
            	if(listClockBomb.get(i) != null)
            		arraySortedObjects.add(listClockBomb.get(i));        
            
            if(crashedLight != null)
            	arraySortedObjects.add(crashedLight);    

            for(Integer i=0,n=listJombieA.size(); i < n; i++)
            	if(listJombieA.get(i) != null)
            		arraySortedObjects.add(listJombieA.get(i));

            for(Integer i=0,n=listJombieB.size(); i < n; i++)
            	if(listJombieB.get(i) != null)
            		arraySortedObjects.add(listJombieB.get(i));
            
            
            for(Integer i=0,n=listJombieC.size(); i < n; i++)
            	if(listJombieC.get(i) != null)
            		arraySortedObjects.add(listJombieC.get(i));
            
            
            for(Integer i=0,n=listJombieD.size(); i < n; i++)
            	if(listJombieD.get(i) != null)
            		arraySortedObjects.add(listJombieD.get(i));
            for(Integer i=0,n=listJombieD_Boss20.size(); i < n; i++)
            	if(listJombieD_Boss20.get(i) != null)
            		arraySortedObjects.add(listJombieD_Boss20.get(i));
            
            for(Integer i=0,n=listJombieE.size(); i < n; i++)
            	if(listJombieE.get(i) != null)
            		arraySortedObjects.add(listJombieE.get(i));
            
            for(Integer i=0,n=listJombieE_Boss22.size(); i < n; i++)
            	if(listJombieE_Boss22.get(i) != null)
            		arraySortedObjects.add(listJombieE_Boss22.get(i));
            
            for(Integer i=0,n=listBossA_Boss24.size(); i < n; i++)
            	if(listBossA_Boss24.get(i) != null)
            		arraySortedObjects.add(listBossA_Boss24.get(i));
            
            for(Integer i=0,n=listBossB_Boss25.size(); i < n; i++)
            	if(listBossB_Boss25.get(i) != null)
            		arraySortedObjects.add(listBossB_Boss25.get(i));
            
            for(Integer i=0,n=listFailedTrap.size(); i < n; i++)
            	if(listFailedTrap.get(i) != null)
            		arraySortedObjects.add(listFailedTrap.get(i));
            
            for(Integer i=0,n=listJombieE_Boss.size(); i < n; i++)
            	if(listJombieE_Boss.get(i) != null)
            		arraySortedObjects.add(listJombieE_Boss.get(i));
            
            for(Integer i=0,n=listJombieF.size(); i < n; i++)
            	if(listJombieF.get(i) != null)
            		arraySortedObjects.add(listJombieF.get(i));
            for(Integer i=0,n=listJombieG.size(); i < n; i++)
            	if(listJombieG.get(i) != null)
            		arraySortedObjects.add(listJombieG.get(i));
            
            for(Integer i=0,n=listJombieI.size(); i < n; i++)
            	if(listJombieI.get(i) != null)
            		arraySortedObjects.add(listJombieI.get(i));
            
            for(Integer i=0,n=listJombieJ.size(); i < n; i++)
            	if(listJombieJ.get(i) != null)
            		arraySortedObjects.add(listJombieJ.get(i));
            
            for(Integer i=0,n=listJombieK.size(); i < n; i++)
            	if(listJombieK.get(i) != null)
            		arraySortedObjects.add(listJombieK.get(i));
            
            for(Integer i=0,n=listJombieH.size(); i < n; i++)
            	if(listJombieH.get(i) != null)
            		arraySortedObjects.add(listJombieH.get(i));
            
            for(Integer i=0,n=listJombieL.size(); i < n; i++)
            	if(listJombieL.get(i) != null)
            		arraySortedObjects.add(listJombieL.get(i));
            
            for(Integer i=0,n=listJombieM.size(); i < n; i++)
            	if(listJombieM.get(i) != null)
            		arraySortedObjects.add(listJombieM.get(i));
            
            for(Integer i=0,n=listJombieN.size(); i < n; i++)
            	if(listJombieN.get(i) != null)
            		arraySortedObjects.add(listJombieN.get(i));
            
            for(Integer i=0,n=listJombieO.size(); i < n; i++)
            	if(listJombieO.get(i) != null)
            		arraySortedObjects.add(listJombieO.get(i));
            
        
          
            //Wall                                                     :  0
            //---------------------------------------------------
            for(Integer i=0,n=listWall.size(); i < n; i++)
            	if(listWall.get(i) != null)
            		arraySortedObjects.add(listWall.get(i));
            
            // Exchange pass over every (i, j) pair that swaps when slot j holds a larger m_fPosZ
            // than slot i. The draw order below follows this result, not the order the lists were
            // gathered in, so a new object type only needs to be added to the array above.
            if(arraySortedObjects.size() > 1)
    		{
    			for(int i=1, n=arraySortedObjects.size() ; i<n ; i++)
    			{
    				for(int j=0, nn=arraySortedObjects.size()-1 ; j<nn ; j++)
    				{
    					CJunObject src = arraySortedObjects.get(j);
    					CJunObject dest = arraySortedObjects.get(i);
    					
    					if(src.m_fPosZ > dest.m_fPosZ)
    					{
                        	arraySortedObjects.set(j, dest);
                        	arraySortedObjects.set(i, src);
    					}
    				}
    			}
    		}
            for(Integer i=0,n=arraySortedObjects.size(); i < n; i++)
            {
            	arraySortedObjects.get(i).visit(gl, 1.0f);
            }
           
            for (Integer i = 0, n = listTargetMark.size(); i < n; i++) 
    			 listTargetMark.get(i).visit(gl); 
    
            for (Integer i = 0, n = listHelp.size(); i < n; i++)  
    			 listHelp.get(i).visit(gl,1 );     
            
            // The night filter is drawn over the world, target marks and help effects, but under
            // the aim, character, HUD and wind sprite that are drawn after it.
            if(fNightOpacity > 0)
   			{
   				m_NightFillter.setOpacity((int)(fNightOpacity*255.0f));
   				m_NightFillter.visit(gl);
   			}
            
            aimLayer.visit(gl);
            
    		 
    		 
    		 character.visit(gl);
     		
    		
    		super.visit(gl);
    		                   
    		
            magazine.visit(gl);
          
                    
            // Refreshed every frame from the equipped bullet slot, so nEquipedBullet must be a
            // valid index into listHaveBullets.
            lblaReloadCount.setString(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity+"");

            lblaReloadCount.visit(gl);   
            
            for (Integer i = 0, n = listReload.size(); i < n; i++) 
    			listReload.get(i).visit(gl, 1.0f );


            //Wind Direction
       	 	//--------------------
       	 	windSprite[m_nWindDirection+5].visit(gl);
            
       	 	m_attain.visit(gl);
       	 	
       	 	// Repositioned each frame from the layer size; for example, 800x480 places it at (400,
       	 	// 120).
       	 	setupOrg.SetPosition(width/2.0f ,height/4.0f);
   	     	setupOrg.visit(gl, 1.0f);

            // White-out covers everything drawn so far. Only the result, failed and mission-title
            // overlays below are drawn on top of it; an alpha of 1.0 gives opacity 255.
            if(m_fWhiteOutAlpha>0)
    		{
    			m_Fillter.setOpacity((int)(m_fWhiteOutAlpha*255.0f));
    			m_Fillter.visit(gl);
    		}
	
        
            
            // Modes 2 and 3 draw the game-over filter before their panel, so the panel is drawn
            // over the filter. Mode 4 draws the mission title with no filter.
            if(nSceneMode == 2)
            {
            	m_GameOverFillter.visit(gl);
            
            	m_result.visit(gl,1.0f);

            
            }
            if(nSceneMode == 3)
            {
            	m_GameOverFillter.visit(gl);
            
            	m_failed.visit(gl,2.0f);

            
            }
            if(nSceneMode == 4)
			{
				m_missionTitle.visit(gl,2.0f);
				
			}
    	}
    	else
    	{
    		// Preload step runs once per visit while no scene is active
    		if(!bVisited)
    		{
    			// This pairs with FrameMoveStepedPreLoad: it runs one load step only after
    			// bVisited is set here and then clears it, so each load step waits for a frame
    			// that has called PreVisit with a GL context.
    			stage.PreVisit(gl);
    			bVisited = true;
    		}
    	}
    }
    
    
    /**
     * Each spawn callback removes its own schedule and re-adds it with the current fCreateTimes
     * value, so the interval can change between spawns. If creater is null or the time is under
     * 1.0, the callback stays unscheduled and that spawn slot stops until it is scheduled again
     * elsewhere.
     */
    public synchronized void CreateJombie1(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[0]);
    	
    	
    	if(creater!=null && creater.fCreateTimes[0] >= 1.0f)
		{
    		creater.CreateMonster(0);
    		schedule(UserInfo.strCreateNames[0], creater.fCreateTimes[0]);
		}
    }
    
    public synchronized void CreateJombie2(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[1]);
    	
    	if(creater!=null && creater.fCreateTimes[1] >= 1.0f)
		{
    		creater.CreateMonster(1);
    		
    		schedule(UserInfo.strCreateNames[1], creater.fCreateTimes[1]);
		}
    }
    
    public synchronized void CreateJombie3(float fElapsedTime)
    {
    	
        unschedule(UserInfo.strCreateNames[2]);
        if(creater!=null && creater.fCreateTimes[2] >= 1.0f)
		{
    		creater.CreateMonster(2);
    		schedule(UserInfo.strCreateNames[2], creater.fCreateTimes[2]);
		}
    }
    
    public synchronized void CreateJombie4(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[3]);
    	if(creater!=null &&  creater.fCreateTimes[3] >= 1.0f)
		{
    		creater.CreateMonster(3);
    		schedule(UserInfo.strCreateNames[3], creater.fCreateTimes[3]);
		}
    }
    
    public synchronized void CreateJombie5(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[4]);
    	
    	if(creater!=null &&  creater.fCreateTimes[4] >= 1.0f)
		{
    		creater.CreateMonster(4);
    		schedule(UserInfo.strCreateNames[4], creater.fCreateTimes[4]);
		}
    }
    
    public synchronized void CreateJombie6(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[5]);
    	if(creater!=null && creater.fCreateTimes[5] >= 1.0f)
		{
    		creater.CreateMonster(5);
    		schedule(UserInfo.strCreateNames[5], creater.fCreateTimes[5]);
		}
    }
    
    public synchronized void CreateJombie7(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[6]);
    	if(creater!=null && creater.fCreateTimes[6] >= 1.0f)
		{
    		creater.CreateMonster(6);
    		schedule(UserInfo.strCreateNames[6], creater.fCreateTimes[6]);
		}
    }
    
    public synchronized void CreateJombie8(float fElapsedTime)
    {
    	unschedule(UserInfo.strCreateNames[7]);
    	if(creater!=null && creater.fCreateTimes[7] >= 1.0f)
		{
    		creater.CreateMonster(7);
    		schedule(UserInfo.strCreateNames[7], creater.fCreateTimes[7]);
		}
    }
    
    public void CreateBullet(float fElapsedTime)
	{	
		unschedule("CreateBullet");
	}
    
	/**
	 * Stepped loading. The first pass loads the character sprite data and builds the character.
	 * Later passes each call stage.StepedPreLoad until it returns true. At that point KillPreLoad
	 * is scheduled, this callback unschedules itself, and the activity's loading handler is sent a
	 * message. A pass does nothing while bVisited is false.
	 */
	public void FrameMoveStepedPreLoad(float fElapsedTime)
	{
    	if(bVisited)
    	{
    		UserInfo.LogMemoryInfo();
    		
    		if(CharSpriteData == null)
    		{
    			CharSpriteData = UserInfo.getCachedSprite("sprite/1201_character_a.bspr");
                // Character placement is relative to the layer size; for example, 800x480 gives
                // (80, 20.4).
                character = new CCharacter(width*0.1f,height*0.0425f);
                
                character.Init(width*0.1f, height*0.0425f);
    		}
    		else
    		{
    			if(stage.StepedPreLoad()==true)
    	    	{
    	    		Calendar cal = Calendar.getInstance();
    	    		long fLastTime = cal.getTimeInMillis();
    	    		long fCurrTime = cal.getTimeInMillis();
    	    		long fEscapeTime = fCurrTime - fLastTime;
    	    		float fRestTime = 0.0f;
    	    		
    	    		
    	    		if(fEscapeTime >= 1.0f)
    	    		{
    	    			fRestTime = 0.1f;
    	    		}
    	    		else
    	    		{
    	    			fRestTime = 1.0f - fEscapeTime;
    	    		}
    	    		
    	    		m_gamelayer.schedule("KillPreLoad", fRestTime);
    	    		
    	    		unschedule("FrameMoveStepedPreLoad");
	    			ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
					activity.m_LoadingCompliteHandler.sendMessage(activity.m_LoadingCompliteHandler.obtainMessage());
    	    		
    			}
    		}
    		 
    		UserInfo.LogMemoryInfo();
    		
    		bVisited = false;
    	}
	}
	
	
		
    public void FrameMoveFontEffect(float fElapsedTime)
    {
    	// Effects, night fading and the other FrameMove callbacks below advance only in mode 1, so
    	// they freeze while a result, failure or title is shown.
    	if(nSceneMode != 1)
			return;
    	
    	if(bNightMode==true)
    	{
    		// Night fades in or out by the frame's elapsed time and is capped at 0.7, so full
    		// night reaches about 0.7 after 0.7 s. In visit, 0.7 * 255 is cast to an opacity of
    		// 178.
    		fNightOpacity+=fElapsedTime;
    		if(fNightOpacity >= 0.7f)
    			fNightOpacity = 0.7f;
    	}
    	else
    	{
    		fNightOpacity-=fElapsedTime;
    		if(fNightOpacity <= 0.0f)
    			fNightOpacity = 0.0f;
    		
    	}
	
    	// Expired effects are collected first and removed afterwards, because each loop caps n at
    	// the list size before it starts. Each one goes back to its own memory manager before
    	// leaving its list, so an effect must be released to the manager it came from.
    	List<CJunFontEffect> listDel = new LinkedList<CJunFontEffect>();    	
    	for (Integer i = 0, n = listOneKill.size(); i < n; i++)
    	{
    		if(listOneKill.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listOneKill.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmOneKill.ReleaseData(listDel.get(i));
    		listOneKill.remove(listDel.get(i));
    	}
    	listDel.clear();

    	for (Integer i = 0, n = listGood.size(); i < n; i++)
    	{
    		if(listGood.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listGood.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmGood.ReleaseData(listDel.get(i));
    		listGood.remove(listDel.get(i));
    	}
    	listDel.clear();
    	
    	for (Integer i = 0, n = listMiss.size(); i < n; i++)
    	{
    		if(listMiss.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listMiss.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmMiss.ReleaseData(listDel.get(i));
    		listMiss.remove(listDel.get(i));
    	}
    	listDel.clear();
    	

    	for (Integer i = 0, n = listComboB.size(); i < n; i++)
    	{
    		if(listComboB.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listComboB.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmComboB.ReleaseData(listDel.get(i));
    		listComboB.remove(listDel.get(i));
    	}
    	listDel.clear();
    	 
    	for (Integer i = 0, n = listCombo.size(); i < n; i++)
    	{
    		if(listCombo.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listCombo.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmCombo.ReleaseData(listDel.get(i));
    		listCombo.remove(listDel.get(i));
    	}
    	listDel.clear();
    	
    	for (Integer i = 0, n = listReload.size(); i < n; i++)
    	{
    		if(listReload.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listReload.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmReload.ReleaseData(listDel.get(i));
    		listReload.remove(listDel.get(i));
    	}
    	listDel.clear();
    	
    	for (Integer i = 0, n = listHelp.size(); i < n; i++)
    	{
    		if(listHelp.get(i).FrameMove(fElapsedTime)==false)
    			listDel.add(listHelp.get(i));
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmHelp.ReleaseData(listDel.get(i));
    		listHelp.remove(listDel.get(i));
    	}
    	listDel.clear();
    	 
    	for (Integer i = 0, n = listOut.size(); i < n; i++)
    	{
    		if(listOut.get(i).FrameMove(fElapsedTime)==false)
    		{
    			listDel.add(listOut.get(i));
    		}
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		dmOut.ReleaseData(listDel.get(i));
    		listOut.remove(listDel.get(i));
    	}
    	listDel.clear();
    }
    
    public void FrameMoveJombieMiss(float fElapsedTime)
    {
    	if(nSceneMode != 1)
			return;
    	
    	// Same collect-then-remove pattern as the font effects. These entries are not returned to
    	// any memory manager.
    	List<CJombieMiss> listDel = new LinkedList<CJombieMiss>();

    	for (Integer i = 0, n = listJombieMiss.size(); i < n; i++)
    	{
    		if(listJombieMiss.get(i).FrameMove(fElapsedTime)==false)
			{
    			listDel.add(listJombieMiss.get(i));
			}
    	}

    	for (Integer i = 0, n = listDel.size(); i < n; i++) 
    	{
    		listJombieMiss.remove(listDel.get(i));
    	}
    	listDel.clear();
    }
    
    
    public void FrameMovePerson(float fElapsedTime)
    {
    	if(nSceneMode != 1)
			return;
    	
	
    	// n is read once, so persons added during this pass are first updated on the next tick.
    	for (int i=0, n = listPerson.size(); i < n; i++)
    	{
    		listPerson.get(i).FrameMove(fElapsedTime);
    	}
    	
    	
    }
    
    
}
