package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

/**
 * Training stages run as a chain of CMonsterCreater steps, and each step spawns targets into one
 * of the three lists below.
 */
public class TraningLayer extends CJunLayer
{
	/**
	 * Title animation: set 0 plays once, set 1 repeats as a hold, then set 2 plays once and the
	 * effect ends.
	 */
	class CMissionTitleEffect extends CJunAniSprite
	{
		float fTime;

		@Override
		void visit(GL10 gl, float fScale)
		{
			// The current frame node is moved to m_PosXY on every draw, so a position change takes
			// effect on the next frame.
			CCNode per = aniSet.get(nSelectedAni).get(nFrameCount);
			per.setPosition(m_PosXY.x, m_PosXY.y);
			super.visit(gl, fScale);
		}

		public CMissionTitleEffect(SpriteManager.STSpriteData data, float _width, float _height)
		{
			super(data, _width, _height);
			fTime = 0.0f;
		}

		/**
		 * Returns false only after set 2 has played through, and the caller should then stop
		 * drawing the effect. nFrameCount is not reset on that path.
		 */
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// intro -> hold for one second -> outro -> finished
				if (nSelectedAni == 0)
				{
					nSelectedAni = 1;
				}
				else if (nSelectedAni == 1)
				{
					// fTime grows only on the tick where set 1 wraps around, not on every frame.
					// The outro starts once that sum reaches 1.0.
					fTime += fElapsedTime;

					if (fTime >= 1.0f)
						nSelectedAni = 2;
				}
				else if (nSelectedAni == 2)
				{
					return false;
				}

				// This restarts the new set, or the looping hold, from its first frame.
				nFrameCount = 0;
			}
			return true;
		}

		/**
		 * Every frame of every set must have at least four children. Child 3 gets avatar part 3
		 * and child 2 gets avatar part 1 for the given stage, loaded from "sprite/<res>.png".
		 */
		public void SetStage(int nStage)
		{
			int m = aniSet.size();
			for (int j = 0; j < m; j++)
			{
				int n = aniSet.get(j).size();
				for (int i = 0; i < n; i++)
				{
					CCNode per = (CCNode) aniSet.get(j).get(i);
					CCSprite per2 = (CCSprite) per.getChildren().get(3);
					int nRes = spm.getAvatarRes(m_data, 3, nStage);
					per2.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));

					per2 = (CCSprite) per.getChildren().get(2);
					nRes = spm.getAvatarRes(m_data, 1, nStage);
					per2.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));
				}
			}
		}
	}

	TraningLayer layerThis;
	SpriteManager spm;

	/**
	 * A creator spawns its next wave only when the list it watches is empty, so a wave must be
	 * cleared before another appears.
	 */
	List<CTargetDrum> listTargetDrum = new LinkedList<CTargetDrum>();
	List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();

	SpriteManager.STSpriteData TargetDrumSpriteData,TargetStayPannelData,TargetMovePannelData;	

	/**
	 * These are no-op defaults: isAllKill never reports true, and a null from NextCreater means no
	 * further step follows.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount = 0;
		/**
		 * Each instance has its own array. The shown creators use only index 0, which holds the
		 * spawn interval in seconds.
		 */
		float fCreateTimes[] = new float[6];

		public CMonsterCreater()
		{
		}

		public void CreateMonster(final int nNum)
		{

		}

		public void Release()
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

		/**
		 * Nothing is written to or read from the Bundle. Creator state survives only while the
		 * object does.
		 */
		public  synchronized  void onSaveInstanceState(Bundle outState)
		{
		}
		public  synchronized  void RestoreSavedInstanceState(Bundle inState)
		{
		}

	}

	class CMonsterCreater_Stage1_1 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage1_1()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			// This repeats CreateJombie1 on the layer every 3 seconds until Release or
			// onSaveInstanceState unschedules it.
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		/**
		 * Release must run before the next creator is built. Its constructor schedules the same
		 * selector, and unscheduling afterwards would cancel that new schedule.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage1_2();
		}

		public void CreateMonster(final int nNum)
		{
			// A wave spawns only when the list is empty and fewer than nMaxCount waves have been
			// made. With a limit of 3, calls after the third wave do nothing.
			if (listTargetDrum.size() == 0 && nCreateCount < nMaxCount)
			{
				// The x value falls in [240, 560), and the y value falls 300 to 360 below height.
				CTargetDrum per = new CTargetDrum(TargetDrumSpriteData,
						240 + (float)(Math.random()*320), height - (300 + (float)(Math.random()*60)) , -300);
				// Waves are numbered 10101, 10102 and 10103, and each number is passed to
				// SetTrainingOPVIEW as soon as it is assigned.
				per.nNum = 10101 + nCreateCount;
				SetTrainingOPVIEW(per.nNum);
				listTargetDrum.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			// This becomes true only when every wave has been spawned and the last one is cleared.
			// Release resets the count, so it is false again after NextCreater.
			return nCreateCount >= nMaxCount && listTargetDrum.size() <= 0;
		}
		/**
		 * While paused the spawn timer is removed. Restore reschedules it at 3 seconds, so the
		 * wait starts over.
		 */
		public  synchronized  void  onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public  synchronized  void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);

		}
	}

	class CMonsterCreater_Stage1_2 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage1_2()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();

			// last step of the stage: mark it cleared and unlock the next one
			if (UserInfo.TrainingStageInfo[0].nState != 2)
				UserInfo.TrainingStageInfo[0].nState = 2;
			// A later stage is only raised from 0 to 1 here. If it is already cleared (2), it
			// keeps that state.
			if (UserInfo.TrainingStageInfo[1].nState == 0)
				UserInfo.TrainingStageInfo[1].nState = 1;
			return null;
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetDrum.size() == 0 && nCreateCount < nMaxCount)
			{
				// Both drums use a narrower band, 315 to 345 below height.
				CTargetDrum per = new CTargetDrum(TargetDrumSpriteData,
						240 + (float)(Math.random()*320), height - (315 + (float)(Math.random()*30)) , -300);
				// Each wave spawns a pair. Counts 0, 1 and 2 give 10201/10202, 10203/10204 and
				// 10205/10206.
				per.nNum = 10201 + (nCreateCount * 2);
				SetTrainingOPVIEW(per.nNum);
				listTargetDrum.add(per);
				
				per = new CTargetDrum(TargetDrumSpriteData,
						240 + (float)(Math.random()*320), height - (315 + (float)(Math.random()*30)) , -300);
				per.nNum = 10201 + (nCreateCount * 2) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetDrum.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetDrum.size() <= 0;
		}
		public  synchronized void  onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}

	class CMonsterCreater_Stage2_1 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage2_1()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage2_2();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 10);
				per.nNum = 20101 + nCreateCount;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3 ;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage2_2 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage2_2()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage2_3();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 16);
				// Pairs again, 20201 through 20206, across the three waves.
				per.nNum = 20201 + (nCreateCount * 2);
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				
				per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 16);
				per.nNum = 20201 + (nCreateCount * 2) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0;
		}
		public  synchronized  void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized  void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage2_3 extends CMonsterCreater
	{
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage2_3()
		{
			nCreateCount = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();

			// last step of the stage: mark it cleared and unlock the next one
			if (UserInfo.TrainingStageInfo[1].nState != 2)
				UserInfo.TrainingStageInfo[1].nState = 2;
			if (UserInfo.TrainingStageInfo[2].nState == 0)
				UserInfo.TrainingStageInfo[2].nState = 1;
			return null;
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 18);
				// Each wave spawns three panels. Counts 0, 1 and 2 give 20301–20303, 20304–20306
				// and 20307–20309, and the clear check waits for all three to leave the list.
				per.nNum = 20301 + (nCreateCount * 3);
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				
				per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 18);
				per.nNum = 20301 + (nCreateCount * 3) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				
				per = new CTargetStayPannel(TargetStayPannelData,
						240 + (float)(Math.random()*320), height/2.0f + 40 , -400, 18);
				per.nNum = 20301 + (nCreateCount * 3) + 2;
				SetTrainingOPVIEW(per.nNum);
				listTargetStayPannel.add(per);
				nCreateCount++;
			}
		}

		public void Release()
		{
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0;
		}
		public  synchronized  void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage3_1 extends CMonsterCreater
	{
		final int nMaxCount1 = 3;
		int nCreateCount1;

		public CMonsterCreater_Stage3_1()
		{
			nCreateCount1 = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_2();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30101 + nCreateCount1;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				nCreateCount1++;
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage3_2 extends CMonsterCreater
	{
		/**
		 * Only two waves here, so isAllKill turns true after 30201/30202 and 30203/30204 are both
		 * cleared.
		 */
		final int nMaxCount1 = 2;
		int nCreateCount1;

		public CMonsterCreater_Stage3_2()
		{
			nCreateCount1 = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_3();
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30201 + (nCreateCount1 * 2);
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				
				per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30201 + (nCreateCount1 * 2) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				nCreateCount1++;
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage3_3 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;
		int nCreateCount1;

		public CMonsterCreater_Stage3_3()
		{
			nCreateCount1 = 0;
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}

		public CMonsterCreater NextCreater()
		{
			Release();

			// last step of the stage: mark it cleared and unlock the next one
			if (UserInfo.TrainingStageInfo[2].nState != 2)
				UserInfo.TrainingStageInfo[2].nState = 2;
			if (UserInfo.TrainingStageInfo[3].nState == 0)
				UserInfo.TrainingStageInfo[3].nState = 1;
			return null;
		}

		public void CreateMonster(final int nNum)
		{
			if (listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				// Three panels per wave over two waves, giving 30301–30303 and then 30304–30306.
				per.nNum = 30301 + (nCreateCount1 * 3);
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				
				per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30301 + (nCreateCount1 * 3) + 1;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				
				per = new CTargetMovePannel(TargetMovePannelData,
						240 + (float)(Math.random()*320), height/2.0f + 20 , -400);
				per.nNum = 30301 + (nCreateCount1 * 3) + 2;
				SetTrainingOPVIEW(per.nNum);
				listTargetMovePannel.add(per);
				nCreateCount1++;
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			return nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0;
		}
		public  synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}

}
