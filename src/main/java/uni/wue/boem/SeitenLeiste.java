/*
 * Shows one coloured toggle per page of the graph and keeps the given page list in step with the
 * pressed toggles. The list is held by reference, so the owning view sees each change, and every
 * click then has the view recompute and redraw. Each strip works on its own list, one for the
 * pages above the spine and one for those below. setGraph is called whenever the graph or its
 * pages change.
 */
package uni.wue.boem;

import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Seite;
import uni.wue.boem.elemente.ColorIcon;

/**
 * Eine Leiste mit einem Schalter je Seite, der die Seite in der Liste der
 * gezeichneten Seiten an- oder abschaltet.
 * 
 * A strip with one toggle per page, which switches the page on or off in the
 * list of drawn pages.
 */
@SuppressWarnings("serial")
class SeitenLeiste extends JPanel {
    private final GraphGUI gui;

    /**
     * The caller's list itself, not a copy; setGraph can swap it for another.
     */
    private LinkedList<Seite> seiten;

    /**
     * True für die Leiste über dem Buch.
     * 
     * True for the strip above the book.
     */
    private final boolean oben;

    private Graph graph;

    public SeitenLeiste(GraphGUI gui, LinkedList<Seite> seiten, boolean oben) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.gui = gui;
        this.seiten = seiten;
        this.oben = oben;
    }

    /**
     * Übernimmt Graph und Liste und entfernt Seiten, die der Graph nicht mehr hat.
     * 
     * Takes the graph and the list and drops pages the graph no longer has.
     * 
     * @param neueSeiten True, um Seiten, die in keiner der beiden Listen sind, hinzuzufügen.
     *            True to add the pages which are in neither list.
     */
    public void setGraph(Graph graph, LinkedList<Seite> seiten, boolean neueSeiten) {
        this.graph = graph;
        this.seiten = seiten;
        // Pages are compared by identity, because Seite has no equals, so a removed page is
        // dropped even if a new one carries the same number.
        List<Seite> alle = Arrays.asList(graph.getSeiten());
        seiten.retainAll(alle);
        if (neueSeiten) {
            // Checking the other strip's list means a page new to the graph is added to only one
            // of the two lists.
            LinkedList<Seite> andere = oben ? gui.getSeitenUnten() : gui.getSeitenOben();
            for (Seite seite : alle) {
                if (!seiten.contains(seite) && !andere.contains(seite)) {
                    seiten.add(seite);
                }
            }
        }
        aktualisiereDarstellung();
    }

    /**
     * Zeigt einen Schalter je Seite des Graphen, gedrückt für die Seiten der Liste.
     * 
     * Shows one toggle per page of the graph, pressed for the pages in the list.
     */
    public void aktualisiereDarstellung() {
        // All toggles are rebuilt each time, so their order always follows the graph's page order.
        // revalidate and repaint are needed after changing the children.
        removeAll();
        for (Seite seite : graph.getSeiten()) {
            JToggleButton button = new JToggleButton(seite.toString(), new ColorIcon(seite.getFarbe()), seiten.contains(seite));
            // A click changes only this strip's list and then asks the view to recompute and draw.
            button.addActionListener(e -> {
                if (button.isSelected()) {
                    seiten.add(seite);
                } else {
                    seiten.remove(seite);
                }
                gui.aktualisiereDarstellung();
            });
            add(button);
        }
        revalidate();
        repaint();
    }
}
