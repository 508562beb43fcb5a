/*
 * Callback receiving whatever object was clicked, untyped, so receivers must cast it.
 */
package app.listener;

public interface ObjectClickListener {

    public void onClickObject(Object object);

}
