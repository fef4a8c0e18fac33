/*
 * Draws the player's status strip at a given position: an experience bar with a percentage and a
 * level badge, then coin and gem panels with counts. Values are read from GameState.instance on
 * every render, so nothing needs refreshing by hand; only expRatio carries over between frames.
 * Two stage buttons open a GoldShopPanel and a PromoDialog, each created once in the constructor
 * and reused.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.DecimalFormat;

import com.pellatra.match.GameState;
import com.game.assets.Assets;

public class StatusBar {
    
    TextureRegion levelRegion;
    
    TextureRegion expFrameRegion;
    
    TextureRegion expFillRegion;
    
    TextureRegion slotRegion;
    
    TextureRegion coinRegion;
    
    TextureRegion gemRegion;
    
    Texture expTexture;
    
    BitmapFont levelFont;
    
    BitmapFont gemFont;
    
    BitmapFont goldFont;
    
    BitmapFont percentFont;
    
    /**
     * Fraction of the experience bar to fill, recomputed each frame from the player's exp over
     * maxExp.
     */
    float expRatio;
    
    Button addGemButton;
    
    Button addCoinButton;
    
    /**
     * Keeps at most one decimal and drops a trailing zero: a ratio of 0.4567 shows as "45.7", 0.5
     * as "50".
     */
    DecimalFormat percentFormat = new DecimalFormat("#.#");
    
    /**
     * Horizontal offset of the coin panel from position; the gem count is drawn at twice this
     * offset.
     */
    private int barOffsetX = 240;

    Stage stage;

    Assets game;

    Vector2 position;
    
    TextureAtlas atlas;

    GoldShopPanel coinDialog;
    PromoDialog promoDialog;

    public StatusBar(Stage stage, Assets game, Vector2 position) {
        this.stage = stage;
        this.game = game;
        this.position = position;
        // atlas must be set before initButtons, which reads every region from it.
        this.atlas = game.endgameAtlas;

        initButtons();
        // The dialogs are created after the buttons; this works because the listeners read these
        // fields only when clicked.
        coinDialog = new GoldShopPanel(game);

        promoDialog = new PromoDialog(game);
    }

    private void initButtons() {
        levelRegion = atlas.findRegion("sao-cap-do");

        expFrameRegion = atlas.findRegion("o-kinh-nghiem");

        expFillRegion = atlas.findRegion("o-kinh-nghiem1");

        expTexture = game.assetManager.get("data/o-kinh-nghiem-full.png", Texture.class);

        slotRegion = atlas.findRegion("o-trong1");

        coinRegion = atlas.findRegion("o-xu");

        gemRegion = atlas.findRegion("o-ngoc");

        percentFont = Assets.expPercentFont;

        gemFont = Assets.gemCountFont;

        goldFont = Assets.goldCountFont;

        levelFont = Assets.bonusPercentFont;

        addGemButton = new Button(new TextureRegionDrawable(atlas.findRegion("them-ngoc")), new TextureRegionDrawable(atlas.findRegion("them-ngoc-chon")));

        addGemButton.setPosition(position.x + 620, position.y + 10);

        // The buttons join the stage only if a new message is flagged when the bar is built; their
        // listeners are attached either way.
        if(GameState.instance.hasNewMessage) {
            stage.addActor(addGemButton);
        }

        addGemButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.audio.playUiSound(1);
                promoDialog.show(stage);

            }
        });

        addCoinButton = new Button(new TextureRegionDrawable(atlas.findRegion("them-xu")), new TextureRegionDrawable(atlas.findRegion("them-xu-chon")));

        addCoinButton.setPosition(position.x + 410, position.y + 10);

        if(GameState.instance.hasNewMessage) {
            stage.addActor(addCoinButton);
        }

        addCoinButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.audio.playUiSound(1);
                coinDialog.show(stage);
            }
        });

        // A z-index above the sibling count puts each button last among its parent's children, so
        // it draws over actors added before it; it has no effect on a button that was not added.
        addGemButton.setZIndex(1000);
        addCoinButton.setZIndex(1000);
    }

    public void render(SpriteBatch batch){
        // No projection matrix is set here, so the caller's batch setup decides where the strip
        // lands; both parts share this one begin/end.
        batch.begin();

        // Draw exp bar
        drawExpBar(batch);
        
        drawCurrencies(batch);
        
        batch.end();
    }

    public String formatNumber(int number) {

        String numberStr = number + "";

        StringBuilder builder = new StringBuilder();

        int k = 0;

        for (int i = numberStr.length() - 1; i >= 0; i--) {

            // Inserts a comma before every third digit from the right while building backwards:
            // 1234567 becomes "1,234,567" after the reverse.
            if (k != 0 && k % 3 == 0) {
                builder.append(",");
            }

            builder.append(numberStr.charAt(i));

            k++;
        }

        return builder.reverse().toString();
    }

    private void drawCurrencies(SpriteBatch batch) {
        // The slot frame and both icons are drawn even with no player; only the counts need one.
        batch.draw(slotRegion, position.x + barOffsetX, position.y + 3);

        // draw coins icon
        batch.draw(coinRegion, position.x + barOffsetX, position.y);

        batch.draw(gemRegion, position.x + barOffsetX + 230, position.y);

        // draw currency counts
        if(GameState.instance.player != null) {
            goldFont.drawMultiLine(batch, formatNumber(GameState.instance.player.coins),
                    position.x + barOffsetX, position.y + 75, coinRegion.getRegionWidth(),
                    BitmapFont.HAlignment.CENTER);
        }

        if(GameState.instance.player != null) {
            // The gem panel shows player.lives, centred within the width of the gem icon.
            gemFont.drawMultiLine(batch, formatNumber(GameState.instance.player.lives),
                    position.x + barOffsetX + barOffsetX, position.y + 75, gemRegion.getRegionWidth(),
                    BitmapFont.HAlignment.CENTER);
        }

    }

    /**
     * Source width and drawn width are both scaled by expRatio, so the fill is cropped, not
     * squashed: a 300 px texture at ratio 0.5 draws its left 150 px at 150 px wide.
     */
    private void drawExpBar(SpriteBatch batch) {
        // update exp ratio
        updateExpRatio();

        // draw exp bar frame
        batch.draw(expFrameRegion, position.x, position.y);

        // draw background for exp bar
        batch.draw(expFillRegion, position.x + 25, position.y + 31);

        // draw exp bar
        batch.draw(expTexture, position.x + 21, position.y + 29,
                expTexture.getWidth() * expRatio, expTexture.getHeight(),
                0, 0, (int)(expRatio * expTexture.getWidth()), expTexture.getHeight(),
                false, false);

        // draw level badge
        batch.draw(levelRegion, position.x - 10, position.y + 10);

        // The percentage is drawn even without a player, using the last stored ratio.
        percentFont.drawMultiLine(batch,
                percentFormat.format(expRatio * 100) + "%", position.x + 40,
                position.y + 105, expFillRegion.getRegionWidth(), BitmapFont.HAlignment.CENTER);

        // draw level

        if(GameState.instance.player!=null) {
            levelFont.drawMultiLine(batch, GameState.instance.player.level + "",
                    position.x - 13, position.y + 105, levelRegion.getRegionWidth(), BitmapFont.HAlignment.CENTER);
        }
    }

    /**
     * While player is null, expRatio keeps its previous value (0 before any player). It is not
     * clamped, so exp must stay within maxExp for the fill to fit its frame. A zero maxExp gives
     * Infinity or NaN rather than an exception.
     */
    private void updateExpRatio(){
        if(GameState.instance.player!=null) {
            expRatio = (float) GameState.instance.player.exp
                    / (float) GameState.instance.maxExp;
        }
    }
    
}
