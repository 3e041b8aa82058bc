package qualeren.jun.sniper;
import android.os.Bundle;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class TraningLayer extends CJunLayer {
	List<CTargetDrum>  		listTargetDrum  = new LinkedList<CTargetDrum>();	// 여러가지 과녘판에 대한 데이터들(종류에 따라 식별함)
	List<CTargetStayPannel>  	listTargetStayPannel = new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel>  	listTargetMovePannel = new LinkedList<CTargetMovePannel>();
	List<CTargetSpeedPannel> 	listTargetSpeedPannel = new LinkedList<CTargetSpeedPannel>();

	/**
	 * Filled by COPSeedEffect when its animation ends. Each entry fades out over one second.
	 */
	LinkedList<COPCrashEffect> listOPEffect = new LinkedList<COPCrashEffect>();	// OP에 얻어지는 스코어에 대한 정보를 관리함

	float m_fOrgWhiteOutAlpha 	= 0.0f; 			// 화이트 아웃 초기 알파
	float m_fWhiteOutAlpha		= 0.0f;			// 화이트 아웃 현재 알파

	SpriteManager.STSpriteData	TargetDrumSpriteData;
	SpriteManager.STSpriteData	TargetStayPannelData;
	SpriteManager.STSpriteData	TargetMovePannelData;
	SpriteManager.STSpriteData	TargetSpeedPannelData;

	CJunImage_2Pieces m_BG;

	TraningLayer 	layerThis;
	AimLayer	aimLayer;

	/**
	 * Default creater with no-op hooks. isAllKill is never true and NextCreater returns null.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount = 0;
		float fCreateTimes[] = new float[6];

		public CMonsterCreater(){}
		public void CreateMonster(int nNum){}
		public void Release(){}
		public boolean isAllKill() {
			return false;
		}

		public CMonsterCreater NextCreater() {
			return null;
		}

		public synchronized void onSaveInstanceState(Bundle outState)	{}
		public synchronized void RestoreSavedInstanceState(Bundle inState){}
	}

	class CMonsterCreater_Stage4_1 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage4_1() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			// Release runs before the next creater is built. This unschedules "CreateJombie1"
			// before the new constructor schedules the same selector again.
			Release();
			return new CMonsterCreater_Stage4_2();
		}

		public void CreateMonster(int nNum) {
			// Waves: a new panel is made only after the list is empty, and at most 2 are made. The
			// numbers are 40101 and 40102.
			if(listTargetSpeedPannel.size() == 0)
			{
				if(nCreateCount1 < nMaxCount1)
				{
					// X is in [240, 560), Y is 50 below the top edge, and Z is -500.
					CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj.nNum = 40101 + nCreateCount1;
					SetTrainingOPVIEW(obj.nNum);
					listTargetSpeedPannel.add(obj);

					nCreateCount1++;
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			// Clear only once every wave was made and the list has emptied.
			if(nCreateCount1 >= nMaxCount1)
			{
				if(listTargetSpeedPannel.size() <= 0)
					return true;
			}

			return false;
		}

		public synchronized void onSaveInstanceState(Bundle outState)
		{
			// Stops the spawn timer while the state is saved. The restore step re-arms it at the
			// same 3 s interval.
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}

	class CMonsterCreater_Stage4_2 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage4_2() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage4_3();
		}

		public void CreateMonster(int nNum) {
			if(listTargetSpeedPannel.size() == 0)
			{
				if(nCreateCount1 < nMaxCount1)
				{
					CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					// Two panels per wave over 2 waves. The numbers are 40201/40202, then
					// 40203/40204.
					obj.nNum = 40201 + (nCreateCount1*2);
					SetTrainingOPVIEW(obj.nNum);
					listTargetSpeedPannel.add(obj);

					CTargetSpeedPannel obj1 = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj1.nNum = 40201 + (nCreateCount1*2) +1;
					SetTrainingOPVIEW(obj1.nNum);
					listTargetSpeedPannel.add(obj1);

					nCreateCount1++;
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			if(nCreateCount1 >= nMaxCount1)
			{
				if(listTargetSpeedPannel.size() <= 0)
					return true;
			}

			return false;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}

	class CMonsterCreater_Stage4_3 extends CMonsterCreater
	{
		final int nMaxCount1 = 2;

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage4_3() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			Release();
			// Finishing the last stage-4 creater marks stage index 3 as 2. Index 4 is raised to 1
			// only from 0, so a state already at 1 or 2 is never lowered.
			if(UserInfo.TrainingStageInfo[3].nState != 2)
				UserInfo.TrainingStageInfo[3].nState = 2;

			if(UserInfo.TrainingStageInfo[4].nState == 0)
				UserInfo.TrainingStageInfo[4].nState = 1;

			// Null ends the chain, and there is no further creater for this stage.
			return null;
		}

		public void CreateMonster(int nNum) {
			if(listTargetSpeedPannel.size() == 0)
			{
				if(nCreateCount1 < nMaxCount1)
				{
					CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					// Three panels per wave over 2 waves. The numbers are 40301-40303, then
					// 40304-40306.
					obj.nNum = 40301 + (nCreateCount1*3);
					SetTrainingOPVIEW(obj.nNum);
					listTargetSpeedPannel.add(obj);

					CTargetSpeedPannel obj1 = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj1.nNum = 40301 + (nCreateCount1*3) +1;
					SetTrainingOPVIEW(obj1.nNum);
					listTargetSpeedPannel.add(obj1);

					CTargetSpeedPannel obj2 = new CTargetSpeedPannel(TargetSpeedPannelData,240.0f + (float)(Math.random() * 320)
							, height-50, -500);
					obj2.nNum = 40301 + (nCreateCount1*3) +2;
					SetTrainingOPVIEW(obj2.nNum);
					listTargetSpeedPannel.add(obj2);

					nCreateCount1++;
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			if(nCreateCount1 >= nMaxCount1)
			{
				if(listTargetSpeedPannel.size() <= 0)
					return true;
			}

			return false;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}



	class CMonsterCreater_Stage5_1 extends CMonsterCreater
	{
		final int nMaxCount1 = 5; // 드럼
		final int nMaxCount2 = 5; // 널판지
		final int nMaxCount3 = 5; // 무벙향
		final int nMaxCount4 = 5; // 속도

		int nCreateCount1 = 0; // 드럼
		int nCreateCount2 = 0; // 널판지
		int nCreateCount3 = 0; // 무벙향
		int nCreateCount4 = 0; // 속도

		public CMonsterCreater_Stage5_1() {
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

		public CMonsterCreater NextCreater() {
			Release();
			// Finishing stage 5 marks stage index 4 as 2 unconditionally.
			UserInfo.TrainingStageInfo[4].nState = 2;
			return null;
		}

		public void CreateMonster(int nNum) {
			// The total of all four lists is recomputed before each kind is tried. A spawn earlier
			// in the same tick counts, so no spawn happens once 3 or more targets are alive.
			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				 if(nCreateCount1 < nMaxCount1) {
					 // (int)(random*2) is 0 or 1, so each kind spawns on about half of the ticks.
					 if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
							CTargetDrum obj = new CTargetDrum(TargetDrumSpriteData, 240.0f + (float) (Math.random() * 320)
									, height - (300 + (float) (Math.random() * 60)), -300);
							// Numbers by kind: drums 50101-50105, stay panels 50106-50110, move
							// panels 50111-50115, speed panels 50116-50120.
							obj.nNum = 50101 + nCreateCount1;
							SetTrainingOPVIEW(obj.nNum);
							listTargetDrum.add(obj);
							nCreateCount1++;
					 }
				}
			}

			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				if(nCreateCount2 < nMaxCount2)
				{
					if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
						CTargetStayPannel obj = new CTargetStayPannel(TargetStayPannelData, 240.0f + (float) (Math.random() * 320)
								, (height/2)+40, -400, 10);
						obj.nNum = 50106+nCreateCount2;
						SetTrainingOPVIEW(obj.nNum);
						listTargetStayPannel.add(obj);

						nCreateCount2++;
					}
				}
			}

			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				if(nCreateCount3 < nMaxCount3)
				{
					if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
						CTargetMovePannel obj = new CTargetMovePannel(TargetMovePannelData, 240.0f + (float) (Math.random() * 320)
								, (height/2)+20, -400);
						obj.nNum = 50111+nCreateCount3;
						SetTrainingOPVIEW(obj.nNum);
						listTargetMovePannel.add(obj);

						nCreateCount3++;
					}
				}
			}

			if(listTargetSpeedPannel.size()+listTargetStayPannel.size()
					+listTargetMovePannel.size()+listTargetDrum.size() < 3) // 3 미만일때만..
			{
				if(nCreateCount4 < nMaxCount4)
				{
					if((int)(Math.random() * 2) == 1) { // 절반의 확률로..
						CTargetSpeedPannel obj = new CTargetSpeedPannel(TargetSpeedPannelData, 240.0f + (float) (Math.random() * 320)
								, height - 50, -500);
						obj.nNum = 50116 + nCreateCount4;
						SetTrainingOPVIEW(obj.nNum);
						listTargetSpeedPannel.add(obj);

						nCreateCount4++;
					}
				}
			}
		}

		public void Release()
		{
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			layerThis.unschedule("CreateJombie1");
		}

		public boolean isAllKill()
		{
			// Clear only when all four kinds reached their cap of 5 (20 targets) and none of them
			// is still alive.
			if(nCreateCount1 >= nMaxCount1 && nCreateCount2 >= nMaxCount2
				&& nCreateCount3 >= nMaxCount3 && nCreateCount4 >= nMaxCount4)
			{
				if(listTargetSpeedPannel.size() + listTargetDrum.size()
						+ listTargetStayPannel.size() + listTargetMovePannel.size() <= 0)
					return true;
			}

			return false;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1",3.0f);
		}

	}


	class CMountin extends CWall
	{
		public CMountin(SpriteManager.STSpriteData data,float fX,float fY,float fZ,int nType)
		{
			super(data,fX,fY,fZ);
			// nType selects which animation of the sprite data is shown.
			nSelectedAni = nType;
		}
	}
	
	
	
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop;

		public CReloadMarkEffect(SpriteManager.STSpriteData data,float fX,float fY) {
			super(data, fX, fY);
			m_nLimitLoop = 0;
		}

		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;

			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
	       		 nFrameCount = 0;
	       		 m_nLimitLoop++;
	       		 // Plays the animation three full times, then ends. The loop counter is reset
	       		 // first, so reusing the object starts a fresh three loops.
	       		 if(m_nLimitLoop >= 3) {
	       			m_nLimitLoop = 0;
	       			return false;
	       		 }
	        }
			
			return true;
		}

		void visit(GL10 gl,float fScale) {
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);

			float fPosX = aimLayer.getPosition().x;
			float fPosY = aimLayer.getPosition().y+80;

			pNode.setPosition(fPosX,fPosY);

	        if(pNode != null)
	        {
	        	pNode.visit(gl);
	        }
  	    
		}

	}

	class COutMarkEffect extends CJunFontEffect{
		public COutMarkEffect(SpriteManager.STSpriteData data,float fX,float fY) {
			super(data, fX, fY);
		}
	}


	
	
	class COneKillMarkEffect extends CJunFontEffect{
	
		public COneKillMarkEffect(SpriteManager.STSpriteData data,float fX,float fY) {
			super(data, fX, fY);
		}
		
		public boolean FrameMove(float fElapsedTime) {
			
	        // Starts the white-out at alpha 0.7 and schedules its two 0.05 s callbacks. This
	        // happens when the animation reaches frame 1.
	        if(nFrameCount == 1)
	        {
	        	 layerThis.m_fOrgWhiteOutAlpha 	= 0.7f;
	       		 layerThis.m_fWhiteOutAlpha 	= 0.7f;
	   			 layerThis.schedule("KillWhiteOut",0.05f); 	
	   			 layerThis.schedule("FrameMoveWhiteOut", 0.05f);

	        }

			return super.FrameMove(fElapsedTime);
		}

	}

	class COPSeedEffect extends CJunFontEffect	{
		int		m_nNum = 0;
		public COPSeedEffect(SpriteManager.STSpriteData	data,float fX,float fY) {
			super(data, fX, fY);
		}
		
		public boolean FrameMove(float fElapsedTime) {
			
			boolean bRet = super.FrameMove(fElapsedTime);

			// Once the seed animation ends, a score popup is spawned at the same spot with the
			// same number. It goes into listOPEffect for the layer to draw.
			if(bRet == false) {
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x,m_PosXY.y);
				effect.SetNum(m_nNum);
				listOPEffect.add(effect);
			}
				
			return bRet;
		}
	
		void SetNum(int nNum) {
			m_nNum = nNum;
		}
		
	}
	
	class COPCrashEffect extends CBottleCrashEffect {
		float			m_fOffX;
		int 			m_nCiphers = 0;
		float     		m_fTime = 0;
		
		CCLabelAtlas 	lblaNum;
		CCSprite		sprOPIcon;
		CCSprite		sprOPX;
		
	 	public COPCrashEffect(float fX,float fY)
		{
			super();
			
			lblaNum = CCLabelAtlas.label("0","sorce/menu/Font_OnekillPoint.png",12,15,'0');
			lblaNum.setAnchorPoint(0,0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1.0f,0.5f);
			sprOPIcon.setTextureRect(0,0,23,29, false);

			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1.0f,0.5f);
			sprOPX.setTextureRect(23,0,9,11, false);
	        
	        m_nCiphers = 0;
			m_PosXY.x = fX;
			m_PosXY.y = fY;			
			m_fTime = 1.0f;
			
		}

		public boolean FrameMove(float fElapsedTime) {
			
			// Fades from full to clear over one second of elapsed time. For example, m_fTime 0.5
			// gives opacity (int)(127.5) = 127.
			m_fTime -= fElapsedTime; 
			if(m_fTime <= 0) {
				m_fTime = 0;
				return false;
			} else {
				lblaNum.setOpacity((int)(255 * m_fTime));
				sprOPIcon.setOpacity((int)(255 * m_fTime));
				sprOPX.setOpacity((int)(255 * m_fTime));
			}
						
			return true;
		}
		
		 void visit(GL10 gl,float fScale) {
				// The point is scaled about the aim position, so the label stays under the
				// crosshair while zoomed. At fScale 1 both offsets are 0 and fX is just m_PosXY.x
				// plus the background scroll.
				float fOffX = aimLayer.getPosition().x*(fScale-1.0f);
				float fOffY = aimLayer.getPosition().y*(fScale-1.0f);
				float fX = m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale;
				float fY = m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale;
				
				lblaNum.setPosition(fX,6*fScale+fY);
				lblaNum.visit(gl);
				
				sprOPIcon.setPosition(fX-1.375f*fScale,6.625f*fScale+fY);
				sprOPIcon.visit(gl);

				sprOPX.setPosition(fX,6*fScale+fY);
				sprOPX.visit(gl);

		}
		 
		 void SetNum(int nNum) {
			m_nCiphers = CJunMath.GetCiphers(nNum);
			lblaNum.setString(""+nNum);

			// Worked example with m_nCiphers 3: (36 + 149 + 0.625) / 2 = 92.8125, so m_fOffX =
			// 92.8125 - 149 = -56.1875. Each extra cipher adds 6 to the half width.
			float fHarf = ((m_nCiphers*12.0f) + 149.0f + 0.5f * 1.25f)/2.0f;
			m_fOffX = fHarf - 149.0f;
		}
		 
	};
	
	
	
	class COrgSetup extends CJunAniSprite	{
		boolean m_bActive = false;
		
		public COrgSetup(SpriteManager.STSpriteData data,float fX,float fY)
		{
			super(data,fX,fY);
			// Opens on the currently stored mode, so the chooser shows the last committed choice.
			nSelectedAni = UserInfo.byOrMode;
		}
	
		void visit(GL10 gl,float fScale) {
			if(m_bActive)
				super.visit(gl, fScale);
		}
		
		void SetToucheBegin(MotionEvent event)
		{
			if(m_bActive)
			{
				float fX,fY;
				fX = event.getX() * UserInfo.fScreenWidthScale;
				// Android touch Y grows downward, while the layer's Y grows upward. So Y is
				// flipped against height after scaling to layer units.
				fY = height - (event.getY() * UserInfo.fScreenHeightScale);

				// The chooser rows (y between height-298 and height-159) and the confirm strip (y
				// between height-350 and height-310) do not overlap. A single touch can either
				// pick a mode or commit it, never both.
				if(fY > height-298 && fY < height-159) {
					if(fX > 158 && fX < 330) {
						nSelectedAni = 0;
					} else if(fX > 346 && fX < 455) {
						nSelectedAni = 1;
					} else if(fX > 471 && fX < 581) {
						nSelectedAni = 2; 
					}
				}
				
				if(fX > 360 && fX < 445) {
					if(fY > height-350 && fY < height-310) {
						
					
					// Only a confirm touch writes the highlighted mode into UserInfo.byOrMode and
					// closes the chooser.
					switch(nSelectedAni)
					{
					case 0:	UserInfo.byOrMode = 0;	break;
					case 1:	UserInfo.byOrMode = 1;	break;
					case 2:	UserInfo.byOrMode = 2;	break;											
					}
					
					m_bActive = false;
					}

				}
			}
		}
		
		void SetActive()
		{
			if(m_bActive)
				m_bActive = false;
			else
				m_bActive = true;
		}
		
	}

}
