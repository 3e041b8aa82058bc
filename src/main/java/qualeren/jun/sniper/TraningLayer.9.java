/*
 * Holds the state of a training layer: four lists of target objects, one sprite data per target
 * kind, a background image and links to itself and an aim layer. Its inner classes add a wall
 * subtype that takes its animation from a type number, a font effect that starts a white-out on
 * this layer, and a font effect that keeps a number.
 */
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

	SpriteManager.STSpriteData	TargetDrumSpriteData;
	SpriteManager.STSpriteData	TargetStayPannelData;
	SpriteManager.STSpriteData	TargetMovePannelData;
	SpriteManager.STSpriteData	TargetSpeedPannelData;

	CJunImage_2Pieces m_BG;

	/**
	 * Inner effects reach the layer's white-out fields and scheduler through this, so it must be
	 * non-null before any COneKillMarkEffect reaches frame 1.
	 */
	TraningLayer 	layerThis;
	AimLayer	aimLayer;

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


	class CMountin extends CWall
	{
		public CMountin(SpriteManager.STSpriteData data,float fX,float fY,float fZ,int nType)
		{
			super(data,fX,fY,fZ);
			// The type number becomes the inherited wall's selected animation.
			nSelectedAni = nType;
		}
	}


	
	
	class COneKillMarkEffect extends CJunFontEffect{
	
		public COneKillMarkEffect(SpriteManager.STSpriteData data,float fX,float fY) {
			super(data, fX, fY);
		}
		
		public boolean FrameMove(float fElapsedTime) {
			
	        // Runs before the base FrameMove, only when the frame count is 1; both alphas start
	        // equal at 0.7, and the two callbacks run every 0.05 seconds.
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
	
		void SetNum(int nNum) {
			m_nNum = nNum;
		}
		
	}

}
