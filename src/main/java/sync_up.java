/*
 * Hands control between the GUI loop and the scanner thread through three flags guarded by this
 * object's monitor.
 */
import java.util.LinkedList;

public class sync_up {
/**
 * status_it and start_it start true so the first search runs without a button press; display_it
 * stays false until a list is provided.
 */
boolean status_it=true, 
        start_it=true,
        display_it=false;

LinkedList<mount> ListOfMounts;

synchronized void initiate_it() throws Exception {
    status_it=true;
    start_it=true;
    notifyAll();  
}

synchronized void status_it() throws Exception {
    while (!status_it) {try {wait();} catch (Exception e) {};}
    status_it=false; 
    notifyAll();
}

synchronized void start_it() throws Exception {
    while (!start_it) {try {wait();} catch (Exception e) {};}
    start_it=false;
}

synchronized void provide_it(LinkedList<mount> newList) throws Exception {
    ListOfMounts = newList;
    display_it = true;
    notifyAll();
}

synchronized LinkedList<mount> display_it() throws Exception {
    while (!display_it) {try {wait();} catch (Exception e) {};}
    display_it=false;
    return ListOfMounts;
}

}
