package tron.vpn.com.interfaces;

/**
 * Reports clicks by position only, so implementers map pos to their items.
 */
public interface NavItemClickListener {

    /**
     * Called when a navigation item is clicked, with its position.
     */
    void clickedItem(int pos);
}
