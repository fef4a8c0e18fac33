/*
 * Loads and hands out the game's graphics through one libGDX AssetManager, in two steps.
 * loadAssets only queues texture atlases, font page textures, single images and .scml files, after
 * registering e as the loader for p. updateLoading must then be polled until it returns true. Only
 * after that may loadFonts, initRegions and bindAudio run, because each pulls finished assets out
 * of the manager. Fonts live in static fields that any code can read, while atlases and regions
 * are instance fields; decorPhase carries the day or night choice from queueing over to
 * initRegions.
 */
package com.game.assets;

import a.a.a.a.a.e;
import a.a.a.a.p;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.util.TimeOfDay;

public class Assets {
	/**
	 * Static, so classes such as MailPopup read them as Assets.messageFont without an Assets
	 * instance. Each stays null until loadFonts runs, and every later loadFonts call replaces all
	 * fourteen.
	 */
	public static BitmapFont scoreFont;
	public static BitmapFont comboFont;
	public static BitmapFont systemFont;
	public static BitmapFont oldRankFont, newRankFont;
	public static BitmapFont scoreValueFont;
	public static BitmapFont expPercentFont, bonusPercentFont;
	public static BitmapFont gemCountFont, goldCountFont;

	/**
	 * Static like the fonts but set by initRegions from the gameplay atlas, so the most recent
	 * initRegions call on any instance decides its value.
	 */
	public static TextureRegion coinIcon;
	public static BitmapFont priceFont;
	public static BitmapFont promoFont;
	public static BitmapFont messageFont;

	public static BitmapFont loginFont;

	/**
	 * Owns every asset queued in loadAssets. Its get calls in this class throw if a path was never
	 * queued or has not finished loading.
	 */
	public AssetManager assetManager;

	/**
	 * Created by the first loadAssets with this instance's manager and kept on later calls;
	 * bindAudio needs it.
	 */
	public AudioManager audio;

	/** The phase whose decor pair loadAssets queued. */
	TimeOfDay.Phase decorPhase;

	// packs
	public TextureAtlas menuAtlas;
	/**
	 * Filled by initRegions from the loaded packs and null before then.
	 */
	public TextureAtlas gameplayAtlas;
	public TextureAtlas decorAtlas;
	public TextureAtlas fruitAtlas;
	public TextureAtlas endgameAtlas;
	public TextureAtlas shopAtlas;
	public TextureAtlas socialAtlas;
	public TextureAtlas loginAtlas;
	public TextureAtlas setupAtlas;
	public TextureAtlas coinAtlas;
	public TextureAtlas messageAtlas;
	public TextureAtlas updateAtlas;

	// game play
	public TextureRegion gameBackground;
	public TextureRegion scoreBackground;
	public TextureRegion selectFrame;
	public TextureRegion horizontalRegion;
	public TextureRegion verticalRegion, diagonal1Region, diagonal2Region;

	// hieu ung
	public ParticleEffect dragParticles;

	// title screen
	public TextureRegion menuBackground;

	public TextureRegion googleSignInRegion;
	public TextureRegion googleSignOutRegion;
	public TextureRegion rankingRegion;
	public TextureRegion rankingPressedRegion;
	public TextureRegion playRegion;
	public TextureRegion playPressedRegion;
	public TextureRegion topUpRegion;
	public TextureRegion topUpPressedRegion;
	public TextureRegion startRegion;
	public TextureRegion startPressedRegion;
	public TextureRegion closeRegion;
	public TextureRegion closePressedRegion;
	public TextureRegion purchaseRegion;
	public TextureRegion moreGameRegion;
	public TextureRegion moreGamePressedRegion;

	public TextureRegion blackBackground;

	public TextureRegion bunhinRegion0,bunhinRegion1;
	public TextureRegion mayxucRegion0,mayxucRegion1;
	public TextureRegion bunhinRegion2,bunhinRegion3,bunhinRegion4;
	public TextureRegion bunhinRegion5;
	public TextureRegion mayxucRegion2,mayxucRegion3,mayxucRegion4;
	public TextureRegion mayxucRegion5;
	public TextureRegion scytheRegion;

	public TextureRegion cursorRegion;

	/**
	 * Gives this instance its own manager; nothing is queued until loadAssets.
	 */
	public Assets() {
		if (assetManager == null) {
			assetManager = new AssetManager();
			Log.v("farm","recreate assetmanager");
		} else {
			assetManager.clear();
		}

	}

	/**
	 * Queues work only: no asset here can be read until updateLoading has returned true.
	 */
	public void loadAssets() {
		if (audio == null) {
			audio = new AudioManager(assetManager);
		}


		assetManager.load("data/menu.pack", TextureAtlas.class);
		assetManager.load("data/update.pack", TextureAtlas.class);
		assetManager.load("data/gameplay.pack", TextureAtlas.class);
		assetManager.load("data/fruit.pack", TextureAtlas.class);
		assetManager.load("data/endgame.pack", TextureAtlas.class);
		assetManager.load("data/shop.pack", TextureAtlas.class);
		assetManager.load("data/social.pack", TextureAtlas.class);
		assetManager.load("data/login.pack", TextureAtlas.class);
		assetManager.load("data/setup.pack", TextureAtlas.class);
		assetManager.load("data/coin.pack", TextureAtlas.class);
		assetManager.load("data/message.pack", TextureAtlas.class);

		// Font pages are queued as plain textures; loadFont reads the matching .fnt files straight
		// from internal files, not through the manager.
		assetManager.load("data/fontscore.png", Texture.class);
		assetManager.load("data/fontcombo.png", Texture.class);
		assetManager.load("data/system.png",Texture.class);


		assetManager.load("data/fontdiemso.png", Texture.class);
		assetManager.load("data/fontphantramkinhnghiem.png", Texture.class);
		assetManager.load("data/fontbonusphantram.png", Texture.class);

		assetManager.load("data/fontbxhcu.png", Texture.class);
		assetManager.load("data/fontbxhmoi.png", Texture.class);
		assetManager.load("data/fontsongoc.png", Texture.class);
		assetManager.load("data/fontsovang.png", Texture.class);

		// bg
		assetManager.load("data/nen-diem-so.jpg", Texture.class);
		assetManager.load("data/o-kinh-nghiem-full.png", Texture.class);

		assetManager.load("data/fontbonusphantram.png",Texture.class);
		assetManager.load("data/fontgiatien.png", Texture.class);
		assetManager.load("data/fontkhuyenmai.png",Texture.class);

		// message font
		assetManager.load("data/fonttinnhan.png", Texture.class);

		assetManager.load("data/fontlogin.png", Texture.class);

		assetManager.load("data/bgBlack.png", Texture.class);


		assetManager.load("data/bgMenu.jpg",Texture.class);
		assetManager.load("data/cursor.png",Texture.class);

        // Picks one decor atlas and one play background. initRegions gets the pair of the same
        // phase, even when the phase turns while loading.
        decorPhase = TimeOfDay.currentPhase();
        if (decorPhase == TimeOfDay.Phase.DAY) {
            assetManager.load("data/decorateday.pack", TextureAtlas.class);
            assetManager.load("data/nen-man-choi-ngay.jpg", Texture.class);
        } else {

            assetManager.load("data/decoratenight.pack", TextureAtlas.class);
            assetManager.load("data/nen-man-choi-dem.jpg", Texture.class);

        }


		assetManager.load("data/effitem/bunhin__000.png", Texture.class);
		assetManager.load("data/effitem/bunhin__001.png", Texture.class);
		assetManager.load("data/effitem/bunhin__002.png", Texture.class);
		assetManager.load("data/effitem/bunhin__003.png", Texture.class);
		assetManager.load("data/effitem/bunhin__004.png", Texture.class);
		assetManager.load("data/effitem/bunhin__005.png", Texture.class);

		assetManager.load("data/effitem/mayxuc__000.png", Texture.class);
		assetManager.load("data/effitem/mayxuc__001.png", Texture.class);
		assetManager.load("data/effitem/mayxuc__002.png", Texture.class);
		assetManager.load("data/effitem/mayxuc__003.png", Texture.class);
		assetManager.load("data/effitem/mayxuc__004.png", Texture.class);
		assetManager.load("data/effitem/mayxuc__005.png", Texture.class);

		assetManager.load("data/effitem/luoi-hai.png", Texture.class);

		// The loader has to be set before the first p load below, because AssetManager.load
		// refuses a type that has no loader registered.
		assetManager.setLoader(p.class,new e());

		// Each .scml file is queued next to a .pack in the same folder, both through the same
		// manager.
		assetManager.load("data/spriter/cay/cay.scml", p.class);
		assetManager.load("data/spriter/cay/tree.pack", TextureAtlas.class);

		assetManager.load("data/spriter/chim/chim.scml", p.class);
		assetManager.load("data/spriter/chim/chim.pack", TextureAtlas.class);

		assetManager.load("data/spriter/cho tho/cho tho.scml", p.class);
		assetManager.load("data/spriter/cho tho/thocho.pack", TextureAtlas.class);

		assetManager.load("data/spriter/girl/girl.scml", p.class);
		assetManager.load("data/spriter/girl/girl.pack", TextureAtlas.class);

		assetManager.load("data/spriter/su kien/su kien.scml", p.class);
		assetManager.load("data/spriter/su kien/event.pack", TextureAtlas.class);

		assetManager.load("data/spriter/tin tuc/tin tuc.scml", p.class);
		assetManager.load("data/spriter/tin tuc/news.pack", TextureAtlas.class);

		assetManager.load("data/spriter/cau vong/hieuungbinhtuoinuoc.scml", p.class);
		assetManager.load("data/spriter/cau vong/rainbow.pack", TextureAtlas.class);
	}

	/**
	 * Each call does part of the queued loading and returns true once the whole queue is loaded;
	 * callers poll it, for example once per frame, before using the methods below.
	 */
	public boolean updateLoading() {
		return assetManager.update();
	}

	/**
	 * Requires loadAssets first, since audio is null until then, and finished loading.
	 */
	public void bindAudio() {
		audio.bindAssets(assetManager);
	}

	/**
	 * Builds new BitmapFont objects over the loaded page textures and stores them in the static
	 * fields.
	 */
	public void loadFonts() {
		scoreFont = loadFont("data/fontscore.fnt","data/fontscore.png");
		comboFont = loadFont("data/fontcombo.fnt","data/fontcombo.png");
		systemFont = loadFont("data/system.fnt","data/system.png");

		oldRankFont = loadFont("data/fontbxhcu.fnt","data/fontbxhcu.png");
		newRankFont = loadFont("data/fontbxhmoi.fnt","data/fontbxhmoi.png");

		expPercentFont = loadFont("data/fontphantramkinhnghiem.fnt", "data/fontphantramkinhnghiem.png");
		scoreValueFont = loadFont("data/fontdiemso.fnt", "data/fontdiemso.png");

		gemCountFont = loadFont("data/fontsongoc.fnt", "data/fontsongoc.png");
		goldCountFont = loadFont("data/fontsovang.fnt","data/fontsovang.png");

		bonusPercentFont = loadFont("data/fontbonusphantram.fnt","data/fontbonusphantram.png");

		priceFont = loadFont("data/fontgiatien.fnt","data/fontgiatien.png");
		promoFont = loadFont("data/fontkhuyenmai.fnt", "data/fontkhuyenmai.png");

		messageFont = loadFont("data/fonttinnhan.fnt", "data/fonttinnhan.png");

		loginFont = loadFont("data/fontlogin.fnt","data/fontlogin.png");
	}

	/**
	 * Parses the .fnt from internal files but takes its page from the manager, so the png must
	 * already be loaded; flip false leaves glyphs for y-up drawing.
	 */
	private BitmapFont loadFont(String fontName, String textureName) {
		return new BitmapFont(Gdx.files.internal(fontName),new TextureRegion(assetManager.get(textureName,Texture.class)),false);
	}

	/**
	 * Nothing is loaded here: it wraps an already loaded texture whole, and an unloaded path
	 * throws.
	 */
	public TextureRegion loadRegion(String regionName) {
		return new TextureRegion(assetManager.get(regionName, Texture.class));
	}

	/**
	 * Reads the day pair, which loadAssets queues only when decorPhase was DAY.
	 */
	private void loadDayDecor() {
		decorAtlas = assetManager.get("data/decorateday.pack", TextureAtlas.class);
		gameBackground = new TextureRegion(assetManager.get("data/nen-man-choi-ngay.jpg", Texture.class));
	}

	/**
	 * Reads the night pair, which loadAssets queues for any phase other than DAY.
	 */
	private void loadNightDecor() {
		decorAtlas = assetManager.get("data/decoratenight.pack", TextureAtlas.class);
		gameBackground = new TextureRegion(assetManager.get("data/nen-man-choi-dem.jpg", Texture.class));
	}

	/**
	 * Pulls every queued atlas and image out of the manager and caches regions. findRegion returns
	 * null for a name the atlas lacks, so a renamed sprite surfaces as a null field set here.
	 */
	public void initRegions() {
		menuAtlas = assetManager.get("data/menu.pack", TextureAtlas.class);
		gameplayAtlas = assetManager.get("data/gameplay.pack", TextureAtlas.class);
		fruitAtlas = assetManager.get("data/fruit.pack", TextureAtlas.class);
		endgameAtlas = assetManager.get("data/endgame.pack",TextureAtlas.class);
		shopAtlas = assetManager.get("data/shop.pack",TextureAtlas.class);
		socialAtlas = assetManager.get("data/social.pack",TextureAtlas.class);
		loginAtlas = assetManager.get("data/login.pack",TextureAtlas.class);
		setupAtlas = assetManager.get("data/setup.pack",TextureAtlas.class);
		coinAtlas = assetManager.get("data/coin.pack",TextureAtlas.class);
		messageAtlas = assetManager.get("data/message.pack",TextureAtlas.class);
		updateAtlas = assetManager.get("data/update.pack", TextureAtlas.class);



		// game play
		selectFrame = gameplayAtlas.findRegion("khung-chon");
		horizontalRegion = gameplayAtlas.findRegion("ngang");
		verticalRegion = gameplayAtlas.findRegion("doc");
		diagonal1Region = gameplayAtlas.findRegion("cheo-1");
		diagonal2Region = gameplayAtlas.findRegion("cheo-2");
		coinIcon = gameplayAtlas.findRegion("tien xu");


		// update & title screen
		googleSignInRegion = updateAtlas.findRegion("gsignin");
		googleSignOutRegion = updateAtlas.findRegion("gsignout");
		rankingRegion = updateAtlas.findRegion("ranking");
		rankingPressedRegion = updateAtlas.findRegion("ranking_press");
		playRegion = updateAtlas.findRegion("play");
		playPressedRegion = updateAtlas.findRegion("play_press");
		topUpRegion = updateAtlas.findRegion("napxu");
		topUpPressedRegion = updateAtlas.findRegion("napxu_press");
		startRegion = updateAtlas.findRegion("start");
		startPressedRegion = updateAtlas.findRegion("start_press");
		closeRegion = updateAtlas.findRegion("close");
		closePressedRegion = updateAtlas.findRegion("close_press");
		purchaseRegion = updateAtlas.findRegion("purchase");
		moreGameRegion = updateAtlas.findRegion("moregame");
		moreGamePressedRegion = updateAtlas.findRegion("moregame_press");

		// particles
		dragParticles = new ParticleEffect();
		// The effect file and its images load directly from internal files under data, outside the
		// manager, so they take no part in updateLoading's progress.
		dragParticles.load(Gdx.files.internal("data/Drag.p"), Gdx.files.internal("data"));

		blackBackground = new TextureRegion(assetManager.get("data/bgBlack.png", Texture.class));

        scoreBackground = new TextureRegion(assetManager.get("data/nen-diem-so.jpg", Texture.class));

        // A null decorPhase, as before any loadAssets call, takes the night branch.
        if (decorPhase == TimeOfDay.Phase.DAY) {
            loadDayDecor();
        } else {
            loadNightDecor();
        }

		menuBackground = loadRegion("data/bgMenu.jpg");
		bunhinRegion0 = loadRegion("data/effitem/bunhin__000.png");
		bunhinRegion1 = loadRegion("data/effitem/bunhin__001.png");

		bunhinRegion2 = loadRegion("data/effitem/bunhin__002.png");
		bunhinRegion3 = loadRegion("data/effitem/bunhin__003.png");
		bunhinRegion4 = loadRegion("data/effitem/bunhin__004.png");
		bunhinRegion5 = loadRegion("data/effitem/bunhin__005.png");

		mayxucRegion0 = loadRegion("data/effitem/mayxuc__000.png");
		mayxucRegion1 = loadRegion("data/effitem/mayxuc__001.png");
		mayxucRegion2 = loadRegion("data/effitem/mayxuc__002.png");
		mayxucRegion3 = loadRegion("data/effitem/mayxuc__003.png");
		mayxucRegion4 = loadRegion("data/effitem/mayxuc__004.png");
		mayxucRegion5 = loadRegion("data/effitem/mayxuc__005.png");

		scytheRegion = loadRegion("data/effitem/luoi-hai.png");

		cursorRegion = loadRegion("data/cursor.png");

	}

	public void release() {

	}

}
