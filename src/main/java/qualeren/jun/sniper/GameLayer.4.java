package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.types.CGPoint;

/**
 * Per-frame update for the game scene. Each FrameMove method advances one kind of object by
 * fElapsedTime and removes the ones whose FrameMove reports they are finished.
 */
public class GameLayer extends CJunLayer
{

	CCharacter character;
    /**
     * FrameMoveWind sets this to a value from -nWind to nWind. It stays 0 until stage.state is
     * present.
     */
    int m_nWindDirection=0;
    List<CJombieHit>	listJombieHit=new LinkedList<CJombieHit>();
    List<CTargetMark>	listTargetMark=new LinkedList<CTargetMark>();
    List<CGameLayerBullet> listBullet=new LinkedList<CGameLayerBullet>();

    /**
     * Each zombie and boss list has its own CJunMemoryManager. The matching FrameMove method
     * passes every object it removes from the list to that manager.
     */
    CJunMemoryManager dmJombieA = new CJunMemoryManager();
    List<CJombieA>		listJombieA=new LinkedList<CJombieA>();

    CJunMemoryManager dmJombieB = new CJunMemoryManager();
    List<CJombieB>		listJombieB=new LinkedList<CJombieB>();

    CJunMemoryManager dmJombieC = new CJunMemoryManager();
    List<CJombieC>		listJombieC=new LinkedList<CJombieC>();

    CJunMemoryManager dmJombieD = new CJunMemoryManager();
    List<CJombieD>		listJombieD=new LinkedList<CJombieD>();

    CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
    List<CJombieD_Boss20>		listJombieD_Boss20=new LinkedList<CJombieD_Boss20>();

    CJunMemoryManager dmJombieE = new CJunMemoryManager();
    List<CJombieE>		listJombieE=new LinkedList<CJombieE>();

    CJunMemoryManager dmJombieF = new CJunMemoryManager();
    List<CJombieF>		listJombieF=new LinkedList<CJombieF>();

    CJunMemoryManager dmJombieG = new CJunMemoryManager();
    List<CJombieG>		listJombieG=new LinkedList<CJombieG>();

    CJunMemoryManager dmJombieH = new CJunMemoryManager();
    List<CJombieH>		listJombieH=new LinkedList<CJombieH>();

    CJunMemoryManager dmJombieI = new CJunMemoryManager();
    List<CJombieI>		listJombieI=new LinkedList<CJombieI>();

    CJunMemoryManager dmJombieJ = new CJunMemoryManager();
    List<CJombieJ>		listJombieJ=new LinkedList<CJombieJ>();

    CJunMemoryManager dmJombieK = new CJunMemoryManager();
    List<CJombieK>		listJombieK=new LinkedList<CJombieK>();

	CJunMemoryManager dmJombieL = new CJunMemoryManager();
    List<CJombieL>		listJombieL=new LinkedList<CJombieL>();

    CJunMemoryManager dmJombieM = new CJunMemoryManager();
    List<CJombieM>		listJombieM=new LinkedList<CJombieM>();

    CJunMemoryManager dmJombieN = new CJunMemoryManager();
    List<CJombieN>		listJombieN=new LinkedList<CJombieN>();

    CJunMemoryManager dmJombieO = new CJunMemoryManager();
    List<CJombieO>		listJombieO=new LinkedList<CJombieO>();

    CJunMemoryManager dmJombieE_Boss = new CJunMemoryManager();
    List<CJombieE_Boss>		listJombieE_Boss=new LinkedList<CJombieE_Boss>();

    CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
    List<CJombieE_Boss22>		listJombieE_Boss22=new LinkedList<CJombieE_Boss22>();

    CJunMemoryManager dmBossA_Boss24 = new CJunMemoryManager();
    List<CBossA_Boss24>		listBossA_Boss24=new LinkedList<CBossA_Boss24>();

    CJunMemoryManager dmBossB_Boss25 = new CJunMemoryManager();
    List<CBossB_Boss25>		listBossB_Boss25=new LinkedList<CBossB_Boss25>();


    /**
     * These lists, like the hit, target and bullet lists, have no manager. Finished entries are
     * only dropped from the list.
     */
    LinkedList<CBottleItem>  listItem=new LinkedList<CBottleItem>();

    LinkedList<CTrap>  		listTrap=new LinkedList<CTrap>();

    LinkedList<CClockBomb>  		listClockBomb=new LinkedList<CClockBomb>();

    LinkedList<CBottleCrashEffect>	listBottleCrash=new LinkedList<CBottleCrashEffect>();

    LinkedList<CFailedTrap> listFailedTrap=new LinkedList<CFailedTrap>();


    CBreathHold breathhold;

    AimLayer	aimLayer;

	/**
	 * Every FrameMove method here is a no-op unless this is 1.
	 */
	int 		nSceneMode=0;
    /**
     * FrameMoveScope adds this offset to aimLayer on each call. Nothing in this class resets it.
     */
    CGPoint		vecMove=new CGPoint();
	CStage		stage=null;

    /**
     * Advances every CJombieE_Boss by one frame and drops those whose FrameMove returns false.
     * Each list-walking FrameMove method below follows this same two-pass pattern, and none of
     * them does anything unless nSceneMode is 1.
     */
    public void    FrameMoveJombieE_Boss(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieE_Boss> listDel=new LinkedList<CJombieE_Boss>();
	  // n is read once before the pass. Removing inside this loop would shift later elements under
	  // the index and skip them. Anything appended to the list during the pass waits for the next
	  // call.
	  int i=0,n=listJombieE_Boss.size();
	  for (;i<n;i++)
	      {
	      CJombieE_Boss jombie=listJombieE_Boss.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  // Removal starts only after every object has moved, so each object in the list gets exactly
	  // one FrameMove per call.
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   // The finished object is handed to the memory manager paired with this list before
			   // it leaves the list. Every manager-backed list below keeps the same pairing and
			   // order.
			   dmJombieE_Boss.ReleaseData(listDel.get(i));
	         listJombieE_Boss.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}
    public void    FrameMoveJombieE_Boss22(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieE_Boss22> listDel=new LinkedList<CJombieE_Boss22>();
	  int i=0,n=listJombieE_Boss22.size();
	  for (;i<n;i++)
	      {
	      CJombieE_Boss22 jombie=listJombieE_Boss22.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieE_Boss22.ReleaseData(listDel.get(i));
	         listJombieE_Boss22.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveBossA_Boss24(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CBossA_Boss24> listDel=new LinkedList<CBossA_Boss24>();
	  int i=0,n=listBossA_Boss24.size();
	  for (;i<n;i++)
	      {
	      CBossA_Boss24 jombie=listBossA_Boss24.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   	dmBossA_Boss24.ReleaseData(listDel.get(i));
                listBossA_Boss24.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveBossB_Boss25(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CBossB_Boss25> listDel=new LinkedList<CBossB_Boss25>();
	  int i=0,n=listBossB_Boss25.size();
	  for (;i<n;i++)
	      {
		  CBossB_Boss25 jombie=listBossB_Boss25.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmBossB_Boss25.ReleaseData(listDel.get(i));
	         listBossB_Boss25.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieA(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieA> listDel=new LinkedList<CJombieA>();
	  int i=0,n=listJombieA.size();
	  for (;i<n;i++)
	      {
	      CJombieA jombie=listJombieA.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieA.ReleaseData(listDel.get(i));
	         listJombieA.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieD_Boss20(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieD_Boss20> listDel=new LinkedList<CJombieD_Boss20>();
	  int i=0,n=listJombieD_Boss20.size();
	  for (;i<n;i++)
	      {
	      CJombieD_Boss20 jombie=listJombieD_Boss20.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieD_Boss20.ReleaseData(listDel.get(i));
	         listJombieD_Boss20.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieD(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieD> listDel=new LinkedList<CJombieD>();
	  int i=0,n=listJombieD.size();
	  for (;i<n;i++)
	      {
	      CJombieD jombie=listJombieD.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieD.ReleaseData(listDel.get(i));
	         listJombieD.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieH(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieH> listDel=new LinkedList<CJombieH>();
	  int i=0,n=listJombieH.size();
	  for (;i<n;i++)
	      {
	      CJombieH jombie=listJombieH.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	       {
			   dmJombieH.ReleaseData(listDel.get(i));
	         listJombieH.remove(listDel.get(i));
	       }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieG(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieG> listDel=new LinkedList<CJombieG>();
	  int i=0,n=listJombieG.size();
	  for (;i<n;i++)
	      {
	      CJombieG jombie=listJombieG.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieG.ReleaseData(listDel.get(i));
	         listJombieG.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieE(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieE> listDel=new LinkedList<CJombieE>();
	  int i=0,n=listJombieE.size();
	  for (;i<n;i++)
	      {
	      CJombieE jombie=listJombieE.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieE.ReleaseData(listDel.get(i));
	        listJombieE.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieF(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieF> listDel=new LinkedList<CJombieF>();
	  int i=0,n=listJombieF.size();
	  for (;i<n;i++)
	      {
	      CJombieF jombie=listJombieF.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieF.ReleaseData(listDel.get(i));
	        listJombieF.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieI(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieI> listDel=new LinkedList<CJombieI>();
	  int i=0,n=listJombieI.size();
	  for (;i<n;i++)
	      {
	      CJombieI jombie=listJombieI.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieI.ReleaseData(listDel.get(i));
	        listJombieI.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieC(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieC> listDel=new LinkedList<CJombieC>();
	  int i=0,n=listJombieC.size();
	  for (;i<n;i++)
	      {
	      CJombieC jombie=listJombieC.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieC.ReleaseData(listDel.get(i));
	        listJombieC.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieB(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieB> listDel=new LinkedList<CJombieB>();
	  int i=0,n=listJombieB.size();
	  for (;i<n;i++)
	      {
	      CJombieB jombie=listJombieB.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieB.ReleaseData(listDel.get(i));
	        listJombieB.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieN(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieN> listDel=new LinkedList<CJombieN>();
	  int i=0,n=listJombieN.size();
	  for (;i<n;i++)
	      {
	      CJombieN jombie=listJombieN.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieN.ReleaseData(listDel.get(i));
	        listJombieN.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieO(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieO> listDel=new LinkedList<CJombieO>();
	  int i=0,n=listJombieO.size();
	  for (;i<n;i++)
	      {
	      CJombieO jombie=listJombieO.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieO.ReleaseData(listDel.get(i));
	        listJombieO.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieJ(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieJ> listDel=new LinkedList<CJombieJ>();
	  int i=0,n=listJombieJ.size();
	  for (;i<n;i++)
	      {
	      CJombieJ jombie=listJombieJ.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieJ.ReleaseData(listDel.get(i));
			  listJombieJ.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieK(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieK> listDel=new LinkedList<CJombieK>();
	  int i=0,n=listJombieK.size();
	  for (;i<n;i++)
	      {
	      CJombieK jombie=listJombieK.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieK.ReleaseData(listDel.get(i));
			  listJombieK.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieL(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieL> listDel=new LinkedList<CJombieL>();

	  int i=0,n=listJombieL.size();
	  for (;i<n;i++)
	      {
	      CJombieL jombie=listJombieL.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			 dmJombieL.ReleaseData(listDel.get(i));
			 listJombieL.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

    public void    FrameMoveJombieM(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CJombieM> listDel=new LinkedList<CJombieM>();
	  int i=0,n=listJombieM.size();
	  for (;i<n;i++)
	      {
	      CJombieM jombie=listJombieM.get(i);
	      if (!jombie.FrameMove(fElapsedTime))
	          {
	          listDel.add(jombie);
	          }
	      }
	  for (i=0,n=listDel.size();i<n;i++)
	      {
			  dmJombieM.ReleaseData(listDel.get(i));
			  listJombieM.remove(listDel.get(i));
	      }
	  listDel.clear();
	  }//endif
	}

	public void    FrameMoveJombieHit(float fElapsedTime)
	{
		if (nSceneMode==1)
		{
			List<CJombieHit> listDel=new LinkedList<CJombieHit>();

			// i is an Integer here. listDel.get(i) unboxes it as an index, but remove is given the
			// element itself, so removal goes by equals and takes the first match. Passing i
			// straight to remove would select remove(Object) and search the list for the Integer.
			Integer i=0,n=listJombieHit.size();
			for (;i<n;i++)
			{
				if (!listJombieHit.get(i).FrameMove(fElapsedTime))
				{
					listDel.add(listJombieHit.get(i));
				}
			}

			i=0;n=listDel.size();
			for (;i<n;i++)
			{
				listJombieHit.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}


	public void    FrameMoveBottleCrash(float fElapsedTime)
	{
		if (nSceneMode==1)
		{
			List<CBottleCrashEffect> listDel=new LinkedList<CBottleCrashEffect>();

			Integer i=0,n=listBottleCrash.size();
			for (;i<n;i++)
			{
				if (!listBottleCrash.get(i).FrameMove(fElapsedTime))
				{
					listDel.add(listBottleCrash.get(i));
				}
			}

			i=0;n=listDel.size();
			for (;i<n;i++)
			{
				listBottleCrash.remove(listDel.get(i));
			}
			listDel.clear();
		}
	}

    public void    FrameMoveItem(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CBottleItem> listDel=new LinkedList<CBottleItem>();
	  		Integer i=0,n=listItem.size();
	  		for (;i<n;i++)
	      		{
	      		CBottleItem item=listItem.get(i);
	      		if (!item.FrameMove(fElapsedTime))
					  {
					  listDel.add(item);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listItem.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}

    public void    FrameMoveTrap(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CTrap> listDel=new LinkedList<CTrap>();
	  		Integer i=0,n=listTrap.size();
	  		for (;i<n;i++)
	      		{
	      		CTrap trap=listTrap.get(i);
	      		if (!trap.FrameMove(fElapsedTime))
					  {
					  listDel.add(trap);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listTrap.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}


    public void    FrameMoveFailedTrap(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CFailedTrap> listDel=new LinkedList<CFailedTrap>();
	  		Integer i=0,n=listFailedTrap.size();
	  		for (;i<n;i++)
	      		{
	      		CFailedTrap trap=listFailedTrap.get(i);
	      		if (!trap.FrameMove(fElapsedTime))
					  {
					  listDel.add(trap);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listFailedTrap.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}


    public void    FrameMoveClockBomb(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  List<CClockBomb> listDel=new LinkedList<CClockBomb>();
	  		Integer i=0,n=listClockBomb.size();
	  		for (;i<n;i++)
	      		{
	      		CClockBomb bomb=listClockBomb.get(i);
	      		if (!bomb.FrameMove(fElapsedTime))
					  {
					  listDel.add(bomb);
					  }
	      		}
	  	for (i=0,n=listDel.size();i<n;i++)
	       		{
				listClockBomb.remove(listDel.get(i));
	       		}
		  listDel.clear();
	  }//endif
	}
   
    /**
     * Target marks are advanced but never removed here, and the FrameMove result is ignored.
     */
    public void    FrameMoveTargetAni(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
		  if (nSceneMode==1)
		      {
		      int i=0,n=listTargetMark.size();
		      for (;i<n;i++)
		      	      {
		      	      listTargetMark.get(i).FrameMove(fElapsedTime);
		      	      }
			  }//endif
	  }//endif
	}


    public void    FrameMoveWind(float fElapsedTime)
	{
		if (nSceneMode==1)
	  	{
		  // stage starts as null and is dereferenced here without a check, so it must be assigned
		  // before nSceneMode becomes 1.
		  if (stage.state!=null)
		  {
			  // Only the first stage node sets the wind, so listStageNodes must hold at least one
			  // node or get(0) throws.
			  int nWind=stage.state.listStageNodes.get(0).m_nWind;
			  // Picks a whole number from -nWind to nWind, each equally likely. With nWind=3,
			  // Math.random()*7 lies in [0,7), the cast truncates it to 0..6, and subtracting 3
			  // gives -3..3; nWind=0 always gives 0. A new value is drawn on every call while
			  // nSceneMode is 1.
			  m_nWindDirection=(int)((Math.random()*(nWind*2+1)))-nWind;
		  }
	  	}
	}
    
    public void    FrameMoveScope(float fElapsedTime)
	{
	if (nSceneMode==1)
       {
       // The scope pans only while zoomed out. While zoomed in, vecMove has no effect here.
       if (!aimLayer.bZoomIn)
           {
           // Offsets shorter than 0.001 count as no movement, so setPosition is skipped.
           if (CJunMath.getJunVec2Length(vecMove)>0.001f)
               {
               CGPoint vtOrg=aimLayer.getPosition();
               // The offset is added once per call and is not scaled by fElapsedTime.
               aimLayer.setPosition(vtOrg.x+vecMove.x,vtOrg.y+vecMove.y);
               }//endif
           }//endif
      }//endif
	}

    public void    FrameMoveScopeA(float fElapsedTime)
    {
        if (nSceneMode==1)
        {
            // The crosshair animation advances only while zoomed in.
            if (aimLayer.bZoomIn)
            {
                aimLayer.sprAimCrossA.FrameMove(fElapsedTime);
            }//endif
        }//endif
    }

    public void    FrameMoveScopeDelay(float fElapsedTime)
    {
        if (nSceneMode==1)
        {
            // The delay sprite advances in both zoom states, unlike the crosshair above.
            aimLayer.sprDelay.FrameMove(fElapsedTime);
        }//endif
    }

    public void    FrameMoveBullet(float fElapsedTime)
	{
	if (nSceneMode==1)
      {
	  List<CGameLayerBullet> listDel=new LinkedList<CGameLayerBullet>();

	  Integer i=0,n=listBullet.size();
	  for (;i<n;i++)
	      {
	      if (!listBullet.get(i).FrameMove(fElapsedTime))
	          {
	          listDel.add(listBullet.get(i));
	          }
	      }

	  i=0;n=listDel.size();
	  for (;i<n;i++)
	       {
	       listBullet.remove(listDel.get(i));
             listBullet.size();
	       }
	  listDel.clear();
	  }//endif
	}


    public void    FrameMoveCharacter(float fElapsedTime)
	{
		if (nSceneMode==1)
	      {
		  	// character is not null-checked, so it must be set before nSceneMode becomes 1.
		  	character.FrameMove(fElapsedTime);
		  }
	}

    public void    FrameMoveBreath(float fElapsedTime)
	{
        if (nSceneMode==1)
        {
            // While the breath is held, BreathDown spends it. Once BreathDown returns false, the
            // hold is dropped here, so the next call switches to BreathUp.
            if (breathhold.bHold)
                {
                if (!breathhold.BreathDown(fElapsedTime))
                     {
                     breathhold.bHold=false;
                     }
                }
            else
                {
                // Breath recovers only on calls where it is not held.
                breathhold.BreathUp(fElapsedTime);
                }
        }
	}

}
