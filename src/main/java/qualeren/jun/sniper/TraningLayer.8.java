/*
 * Declares a training layer that holds a self reference, a sprite manager, separate lists of stay
 * and move target panels, and their sprite data, plus a nested monster creator whose methods have
 * empty bodies or return constants.
 */
package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class TraningLayer extends CJunLayer
{

	TraningLayer layerThis;
	SpriteManager spm;
	/**
	 * LinkedList keeps panels in insertion order.
	 */
	List<CTargetStayPannel> listTargetStayPannel = new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel> listTargetMovePannel = new LinkedList<CTargetMovePannel>();

	SpriteManager.STSpriteData TargetDrumSpriteData,TargetStayPannelData,TargetMovePannelData;	

	class CMonsterCreater
	{
		int nCreateTimeCount = 0;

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
		 * synchronized locks on this creator instance, so concurrent calls on one creator run one
		 * at a time.
		 */
		public  synchronized  void RestoreSavedInstanceState(Bundle inState)
		{
		}

	}

}
