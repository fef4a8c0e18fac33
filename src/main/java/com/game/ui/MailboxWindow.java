/*
 * Builds a mailbox overlay: the black background image, a frame, a scrolling table of mail rows
 * and a close button. The constructor only creates and positions the actors. populateMail puts
 * them on a stage and rebuilds the table with one GiftPanel row per entry in GameState's message
 * list, and close takes them off again.
 */
package com.game.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pellatra.match.GameState;

public class MailboxWindow {
    Image frame;

    Image background;

    Table listTable;
    ScrollPane scrollPane;

    Button closeButton;
    com.game.assets.Assets assets;

    public MailboxWindow(com.game.assets.Assets assets) {
        this.assets = assets;

        buildUi(assets);
    }

    public void buildUi(final com.game.assets.Assets assets) {

        // build
        frame = new Image(assets.messageAtlas.findRegion("khung-tin-nhan"));
        background = new Image(assets.blackBackground);

        closeButton = new Button(new TextureRegionDrawable(assets.messageAtlas.findRegion("nut-dong")),
                new TextureRegionDrawable(assets.messageAtlas.findRegion("nut-dong-2")));

        // Plays UI sound 1, then removes all four actors.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.audio.playUiSound(1);
                close();
                super.clicked(event, x, y);
            }
        });


        listTable = new Table();

        scrollPane = new ScrollPane(listTable);

        // The scroll area is fixed at 550 by 470 units, with its corner at 68, 430.
        scrollPane.setPosition(68,430);
        scrollPane.setSize(550,470);

        layout();

        // populate

        Actor emptyItem = new Actor();
        emptyItem.setHeight(20);

        listTable.add(emptyItem);
        listTable.row();



    }

    public void layout() {
        frame.setPosition((720 - frame.getWidth()) / 2 , 300);
        // Centres the button on x = 360, half of the 720-unit width, and lets it overlap the
        // frame's bottom edge by 20: a button 80 high under a frame at y 300 lands at y 240.
        closeButton.setPosition(360 - closeButton.getWidth() / 2, frame.getY() - closeButton.getHeight() + 20);
    }

    public void close() {
        background.remove();
        frame.remove();
        scrollPane.remove();
        closeButton.remove();
    }

    /**
     * Adding actors that are already on a stage moves them to the top instead of duplicating them,
     * so this can be called again while the window is open.
     */
    public void populateMail(Stage stage) {
        stage.addActor(background);
        stage.addActor(frame);
        stage.addActor(scrollPane);
        stage.addActor(closeButton);
        // Clearing first keeps repeated calls from stacking old rows under new ones.
        listTable.clear();
        System.out.println("mail upadte: " + GameState.instance.messages.size());

        for (int i = 0; i < GameState.instance.messages.size(); i++) {
            GiftPanel panel = new GiftPanel(GameState.instance.messages.get(i),assets.messageAtlas,stage);
            listTable.add(panel.giftCard);
            // The card fills the left cell, and the view button is pushed to the right edge with
            // 30 units of padding.
            listTable.add(panel.viewButton).expandX().right().padRight(30);
            listTable.row();
        }
    }

}
