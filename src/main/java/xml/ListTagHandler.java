/*
 * SAX tag handler that gathers Item objects for one list element. startElement creates the list
 * and pushes this handler onto the parser. endElement removes it from the parser's handlers.
 * addItem needs startElement to have run first, since items starts out null.
 */
package xml;

import handlers.BaseTagHandler;

import items.Item;
import items.ItemCollector;

import java.util.ArrayList;

import parser.XmlParser;

import org.xml.sax.Attributes;

public final class ListTagHandler extends BaseTagHandler implements ItemCollector {

    public ArrayList items;

    @Override
    public final void addItem(Item item) {
        items.add(item);
    }

    @Override
    public final void startElement(XmlParser parser, String uri, Attributes attributes) {
        // Each start replaces the list, so a reused handler drops the items it gathered before.
        items = new ArrayList();
        parser.push(this);
    }

    @Override
    public final void endElement(XmlParser parser, String uri) {
        parser.handlers.remove(this);
        parser.stack.peek();
    }

    public ListTagHandler() {
        super(0);
    }
}
