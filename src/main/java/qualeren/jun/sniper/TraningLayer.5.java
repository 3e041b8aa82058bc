/*
 * Holds the state of a training stage: a character, a two-piece background, and separate lists for
 * drum, stay, move and speed targets, bullets, walls and several text and crash effects. The lists
 * start empty and night mode starts off. Only the inner background class has behavior: it frees
 * its two textures on release.
 */
package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class TraningLayer extends CJunLayer
{
	CCharacter					character;
	CJunImage_2Pieces			m_BG;

	List<CTargetDrum>			listTargetDrum			= new LinkedList<CTargetDrum>();
	List<CTargetStayPannel>		listTargetStayPannel	= new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel>		listTargetMovePannel	= new LinkedList<CTargetMovePannel>();
	List<CTargetSpeedPannel>	listTargetSpeedPannel	= new LinkedList<CTargetSpeedPannel>();
	List<CTraningLayerBullet>	listBullet				= new LinkedList<CTraningLayerBullet>();
	List<CJombieMiss>			listJombieMiss			= new LinkedList<CJombieMiss>();
	List<CJunFontEffect>		listOneKill				= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listGood				= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listOut					= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listMiss				= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listCombo				= new LinkedList<CJunFontEffect>();
	List<CComboBMarkEffect>		listComboB				= new LinkedList<CComboBMarkEffect>();
	List<CWall>					listWall				= new LinkedList<CWall>();

	/**
	 * These two are typed as LinkedList rather than List, so code can call LinkedList-only methods
	 * on them.
	 */
	LinkedList<COPCrashEffect>	listOPEffect	= new LinkedList<COPCrashEffect>();
	LinkedList<COPSeedEffect>	listOPSeed		= new LinkedList<COPSeedEffect>();

	boolean bNightMode = false;
	float fNightOpacity = 0;

	TraningLayer layerThis;

	SpriteManager.STSpriteData	ScopeASpriteData;
	SpriteManager.STSpriteData	ScopeBSpriteData;
	SpriteManager.STSpriteData	ScopeDelayData;


	class CBackGroundStage1 extends CJunImage_2Pieces
	{

		/**
		 * Removes both images from the shared texture cache by path, then clears the two texture
		 * slots so this object no longer refers to them.
		 */
		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Training_a_b.png");
			
			this.textures[0] = null;
			this.textures[1] = null;
		}
	}

}
