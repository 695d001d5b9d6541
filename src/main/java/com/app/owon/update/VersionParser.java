/*
 * Parses an XML stream with DOM, turning off DOCTYPE declarations where the parser supports that
 * feature. It copies the text of a fixed set of named child elements of the root into a map keyed
 * by element name. Parse errors are thrown to the caller.
 */
package com.app.owon.update;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 解析xml获取数据格式
 *
 */
public class VersionParser {
	
	/**
	 * 从xml文件中获取版本信息
	 */
	public HashMap<String, String> parse2(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException{
		// A null stream gives an empty map, which handleVersionData treats as having no version.
		HashMap<String, String> parseXmlMap = new HashMap<>();
		if(null == inputStream){
			return parseXmlMap;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时按原方式解析
		}
        DocumentBuilder builder = factory.newDocumentBuilder();
        InputSource inputSource = new InputSource(inputStream);
        Element root = builder.parse(inputSource).getDocumentElement();
        // Only direct children of the root are scanned, and nested elements are never read.
        NodeList list = root.getChildNodes();
        int len = list.getLength();
        Node node;
        Element element;
        for(int i = 0; i<len; i++)
        {
            node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
            	element = (Element) node;
            	// An empty element such as <version/> has no child, so its key stays absent rather
            	// than mapped to null.
            	if (element.getFirstChild() == null) {
            		continue;
            	}
            	// The value is the first child's node value, taken untrimmed. Text " 12 " would
            	// later fail Integer.valueOf, and a repeated tag overwrites the earlier value.
            	if("version".equals(element.getNodeName())){
            		parseXmlMap.put("version", element.getFirstChild().getNodeValue());
            	}else if("name".equals(element.getNodeName())){
            		parseXmlMap.put("name", element.getFirstChild().getNodeValue());
            	}else if("url".equals(element.getNodeName())){
            		parseXmlMap.put("url", element.getFirstChild().getNodeValue());
            	}else if("filex3".equals(element.getNodeName())){
                    parseXmlMap.put("filex3", element.getFirstChild().getNodeValue());
                }else if("filezb".equals(element.getNodeName())){
                    parseXmlMap.put("filezb", element.getFirstChild().getNodeValue());
                }else if("urlx3".equals(element.getNodeName())){
                    parseXmlMap.put("urlx3", element.getFirstChild().getNodeValue());
                }else if("urlzb".equals(element.getNodeName())){
                    parseXmlMap.put("urlzb", element.getFirstChild().getNodeValue());
                }else if("verifyx3".equals(element.getNodeName())){
                    parseXmlMap.put("verifyx3", element.getFirstChild().getNodeValue());
                }else if("verifyzb".equals(element.getNodeName())){
                    parseXmlMap.put("verifyzb", element.getFirstChild().getNodeValue());
                }else if("filex3size".equals(element.getNodeName())){
                    parseXmlMap.put("filex3size", element.getFirstChild().getNodeValue());
                }else if("filezbsize".equals(element.getNodeName())){
                    parseXmlMap.put("filezbsize", element.getFirstChild().getNodeValue());
                }

            }
        }
		return parseXmlMap;
	}
	
	
	
}
