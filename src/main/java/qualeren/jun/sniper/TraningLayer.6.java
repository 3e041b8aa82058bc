/*
 * Holds the state of a training layer: a list of bullets, a two-piece background, an aim layer,
 * sprite data, white-out alpha values and a sound pool. Its inner effect class draws combo marks
 * that follow the zoom and scroll.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;

public class TraningLayer extends CJunLayer
{

	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData d, float fX, float fY)
		{
			super(d, fX, fY);
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			// Takes the current frame of the selected animation. A null frame skips positioning,
			// but super.visit still runs.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			// Subtracting these offsets keeps zoom centred on the aim layer's position. For
			// example, with aim x 100 and fScale 1.5, fOffX is 50, so a mark at x 100 stays at 150
			// - 50 = 100 before the background scroll is added.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			if (node != null)
			{
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// The frame scale stays fixed at 2 whatever fScale is.
				node.setScale(2.0f);
			}

			super.visit(gl, fScale);
		}
	}

	List<CTraningLayerBullet> listBullet = new LinkedList<CTraningLayerBullet>();
	CJunImage_2Pieces m_BG;
	AimLayer aimLayer;
	SpriteManager spm;
	SpriteManager.STSpriteData BulletSpriteData;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData ExpSpriteData;
	float m_fOrgWhiteOutAlpha = 0;
	float m_fWhiteOutAlpha = 0;

	TraningLayer layerThis;

	int sound_shootafter;

	SoundPool sound_pool;
	AudioManager m_audioManager;
}
