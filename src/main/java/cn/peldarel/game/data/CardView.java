/*
 * Draws one card: its image and a selection marker. setData picks what to show from the game's
 * status. From DAY_BRIGHT on, and for hidden cards, the image is blank. Otherwise it shows the
 * role face, a card back, or nothing before play starts.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.peldarel.common.data.CardData;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;
import cn.peldarel.game.role.Role;

public class CardView extends RelativeLayout {

    private ImageView card;
    private ImageView user_status;
    private ImageView card_select;
    private CardData mCardData;
    private GameStatus mGameStatus;

    /**
     * This constructor inflates no layout, so card and card_select are set only by the
     * one-argument constructor.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.card_view_layout, this);
        card = findViewById(R.id.card);
        card_select = findViewById(R.id.card_select);

    }

    public void setData(CardData cardData, GameStatus gameStatus, boolean isSelectCard) {
        // On missing data the method returns early, leaving whatever a recycled view last drew.
        if (cardData == null || gameStatus == null||gameStatus.game==null) {
            return;
        }
        mCardData = cardData;
        mGameStatus = gameStatus;

        if (isSelectCard){
            card_select.setVisibility(VISIBLE);
        }else {
            card_select.setVisibility(INVISIBLE);
        }

        // This check runs before the hide flag, so every card is blanked once this stage is
        // reached. The marker keeps the state set just above.
        if (mGameStatus.game.status >= GameConfig.GameStatus.DAY_BRIGHT) {
            card.setImageResource(0);
            return;
        }

        if (mCardData.isHideCard) {
            card.setImageResource(0);
            card_select.setVisibility(INVISIBLE);
        } else {
            // In PREPARE, or with no extra card list, the card stays blank.
            if (gameStatus.game.status != GameConfig.GameStatus.PREPARE && gameStatus.extraCardList != null) {
                // Spectators and status 102000 only see the card back
                if (gameStatus.bolSpectator == 1||gameStatus.game.status==GameConfig.GameStatus.OPEN_CARD) {
                    card.setImageResource(Role.getBigRoleRid(0));
                } else {
                    card.setImageResource(Role.getBigRoleRid(mCardData.showRole));
                }

            } else {
                card.setImageResource(0);
            }
        }

        // A nonzero showRole hides the marker even when isSelectCard is true. For example, a
        // selected card with showRole 3 shows no marker.
        if (mCardData.showRole!=0){
            card_select.setVisibility(INVISIBLE);
        }

    }
}
