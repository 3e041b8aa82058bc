package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {

	CJunImage_2Pieces	m_BG;
	int					nEasyOP								= 0;
	AudioManager		m_audioManager;
	SoundPool			sound_pool;
	AimLayer			aimLayer;
	GameLayer			layerThis;
	int					sound_jombihit;
	int					sound_jombidead;
	int					sound_jombiscream;
	SpriteManager		spm;
	CGPoint				vecMove = new CGPoint();

}
