/*
 * Builds a modal overlay that trades the player's lives for coins at five fixed tiers. The
 * constructor creates all actors once through build; show adds them to a stage and hide detaches
 * them, so the same panel can be shown and hidden repeatedly. Each tier button's click listener
 * calls its buy method, which reads and writes the shared player in GameState.instance, while the
 * close button's listener calls hide.
 */
package com.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.pellatra.match.GameState;
import com.game.assets.Assets;

public class GoldShopPanel {
    /**
     * Shop frame; build positions it before creating closeButton because the close button's
     * position is computed from the frame's bounds.
     */
    Image frame;
    /**
     * Backdrop image, added first in show so it is drawn beneath every other panel actor.
     */
    Image background;

    /**
     * Five purchase buttons built from the same up and down drawables; only their position and
     * listener differ.
     */
    Button tier1Button;
    Button tier2Button;
    Button tier3Button;
    Button tier4Button;
    Button tier5Button;
    Button closeButton;

    public GoldShopPanel(Assets assets){
        build(assets);
    }
    public void build(Assets assets){

        frame = new Image(assets.coinAtlas.findRegion("khung-doi-vang"));

        background = new Image(assets.blackBackground);

        tier1Button = new Button(new TextureRegionDrawable(assets.coinAtlas.findRegion("doi")),new TextureRegionDrawable(assets.coinAtlas.findRegion("doi-2")));
        tier2Button = new Button(new TextureRegionDrawable(assets.coinAtlas.findRegion("doi")),new TextureRegionDrawable(assets.coinAtlas.findRegion("doi-2")));
        tier3Button = new Button(new TextureRegionDrawable(assets.coinAtlas.findRegion("doi")),new TextureRegionDrawable(assets.coinAtlas.findRegion("doi-2")));
        tier4Button = new Button(new TextureRegionDrawable(assets.coinAtlas.findRegion("doi")),new TextureRegionDrawable(assets.coinAtlas.findRegion("doi-2")));
        tier5Button = new Button(new TextureRegionDrawable(assets.coinAtlas.findRegion("doi")),new TextureRegionDrawable(assets.coinAtlas.findRegion("doi-2")));

        // Centers the frame horizontally on a 720-unit-wide layout, e.g. a 600-wide frame gets x =
        // 60, with its bottom edge at y = 400.
        frame.setPosition((720 - frame.getWidth()) / 2f, 400);

        // Buttons stack 76 units apart in one column at x = 475, tier 1 at the top (766) down to
        // tier 5 at the bottom (462).
        tier5Button.setPosition(475,462);
        tier4Button.setPosition(475,538);
        tier3Button.setPosition(475,614);
        tier2Button.setPosition(475,690);
        tier1Button.setPosition(475,766);

        closeButton = new Button(new TextureRegionDrawable(assets.setupAtlas.findRegion("nut-tat")), new TextureRegionDrawable(assets.setupAtlas.findRegion("nut-tat-chon")));
        // Anchors the close button 45 units in from the frame's top-right corner, so it follows
        // the frame if the frame's size or position changes.
        closeButton.setPosition(frame.getX() + frame.getWidth() - 45, frame.getY() + frame.getHeight() - 45);

        // Closing only detaches the actors; they are kept and can be added again by show.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });

        // The purchase runs before the base click handling; with too few lives the buy method
        // changes nothing.
        tier1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyTier1();
                super.clicked(event, x, y);
            }
        });
        tier2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyTier2();
                super.clicked(event, x, y);
            }
        });
        tier3Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyTier3();
                super.clicked(event, x, y);
            }
        });
        tier4Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyTier4();
                super.clicked(event, x, y);
            }
        });
        tier5Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyTier5();
                super.clicked(event, x, y);
            }
        });
    }
    /**
     * Adding order sets drawing order: background, then frame, then buttons, so the buttons are
     * drawn above the frame.
     */
    public void show(Stage stage){
        stage.addActor(background);

        stage.addActor(frame);

        stage.addActor(tier1Button);
        stage.addActor(tier2Button);
        stage.addActor(tier3Button);
        stage.addActor(tier4Button);
        stage.addActor(tier5Button);
        stage.addActor(closeButton);
    }

    /**
     * Removing an actor that has no parent does nothing, so hide can be called when the panel is
     * not shown.
     */
    public void hide(){
        background.remove();
        frame.remove();
        tier1Button.remove();
        tier2Button.remove();
        tier3Button.remove();
        tier4Button.remove();
        tier5Button.remove();
        closeButton.remove();
    }

    /**
     * Each tier needs strictly more lives than it costs, so the player keeps at least one; e.g.
     * with exactly 10 lives tier 1 does nothing, with 11 it leaves 1 life and adds 40000 coins.
     * Coins per life rise with tier, here 4000.
     */
    public void buyTier1(){
        if(GameState.instance.player.lives > 10) {
            GameState.instance.player.coins += 40000;
            GameState.instance.player.lives -= 10;
        }
    }
    /**
     * 20 lives for 88000 coins, 4400 per life; needs at least 21 lives.
     */
    public void buyTier2(){
        if(GameState.instance.player.lives > 20) {
            GameState.instance.player.coins += 88000.0;
            GameState.instance.player.lives -= 20;
        }
    }
    public void buyTier3(){
        if(GameState.instance.player.lives > 50) {
            GameState.instance.player.coins += 240000.0;
            GameState.instance.player.lives -= 50;
        }
    }
    public void buyTier4(){
        if(GameState.instance.player.lives > 100) {
            GameState.instance.player.coins += 520000.0;
            GameState.instance.player.lives -= 100;
        }
    }
    /**
     * Largest tier: 300 lives for 1800000 coins, 6000 per life, needing at least 301 lives.
     */
    public void buyTier5(){
        if(GameState.instance.player.lives > 300) {
            GameState.instance.player.coins += 1800000.0;
            GameState.instance.player.lives -= 300;
        }
    }
}
