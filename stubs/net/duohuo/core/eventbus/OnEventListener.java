// Stand-in for the maker's framework (net.duohuo.core): what a listener does with an event, on the main thread.
package net.duohuo.core.eventbus;

public class OnEventListener {

    /** Returns true when the event should go to no other listener. */
    public boolean doInUI(Event event) {
        return false;
    }
}
