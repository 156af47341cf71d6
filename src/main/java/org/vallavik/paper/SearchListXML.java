/*
 * Converts a SearchList to and from a DOM document. Reflection maps each list element, by its name
 * attribute, onto the public field of that name, and maps the root's version attribute onto
 * version. parse turns a file or stream into a Document, and getObject builds a SearchList from
 * it. getDocument goes the other way, and toString writes a Document out as indented text.
 */
package org.vallavik.paper;

import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and writes a SearchList as XML:
 * <pre>
 * &lt;SearchList version="3"&gt;
 *   &lt;list name="journals"&gt;&lt;item&gt;NeuroImage&lt;/item&gt;...&lt;/list&gt;
 *   ...
 * &lt;/SearchList&gt;
 * </pre>
 * One list element per public String[] field of SearchList, named after the field.
 */
public class SearchListXML {

    /**
     * The parent frame is not kept, so nothing here depends on it.
     */
    public SearchListXML(Frame parent) {
    }

    public Document parse(File f) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
    }

    public Document parse(InputStream in) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }

    /**
     * Fields that no list element names stay null. When two lists share a name, the later one wins
     * because it is assigned last.
     */
    public SearchList getObject(Document d) throws Exception {
        SearchList list = new SearchList();
        Element root = d.getDocumentElement();
        // A missing version attribute gives an empty string, so parseInt throws and no list is
        // returned.
        list.version = Integer.parseInt(root.getAttribute("version"));
        NodeList lists = root.getElementsByTagName("list");
        for (int i = 0; i < lists.getLength(); i++) {
            Element l = (Element) lists.item(i);
            // The search covers all descendants, so any nested item elements are counted as well.
            NodeList items = l.getElementsByTagName("item");
            String[] a = new String[items.getLength()];
            for (int j = 0; j < a.length; j++)
                a[j] = items.item(j).getTextContent();
            // An unknown name makes getField throw, which aborts the whole read. A name such as
            // "version", whose field is not a String[], makes set throw an
            // IllegalArgumentException.
            SearchList.class.getField(l.getAttribute("name")).set(list, a);
        }
        return list;
    }

    public Document getDocument(SearchList list) throws Exception {
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = d.createElement("SearchList");
        root.setAttribute("version", String.valueOf(list.version));
        d.appendChild(root);
        for (Field f : SearchList.class.getFields()) {
            // This skips version, which is an int, and any list left null, so no element is
            // written for either.
            if (f.getType() != String[].class || f.get(list) == null) continue;
            Element l = d.createElement("list");
            l.setAttribute("name", f.getName());
            for (String s : (String[]) f.get(list)) {
                Element item = d.createElement("item");
                item.setTextContent(s);
                l.appendChild(item);
            }
            root.appendChild(l);
        }
        return d;
    }

    /**
     * The document as text. Characters outside ASCII are written as character references, so
     * the text stays the same whatever charset it is later encoded with.
     */
    public String toString(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "US-ASCII");
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }
}
