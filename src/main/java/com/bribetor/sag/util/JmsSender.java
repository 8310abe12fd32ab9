package com.bribetor.sag.util;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;

public class JmsSender<T> {
	ConnectionFactory connectionFactory;
	Connection connection = null;
	public JmsSender(){
		try {
			connectionFactory =new ActiveMQConnectionFactory(ActiveMQConnection.DEFAULT_USER,
		                                                 ActiveMQConnection.DEFAULT_PASSWORD,"tcp://"+PropertiesHelper.getProperty("jms.ip")+":"+PropertiesHelper.getProperty("jms.port"));
		     // If connecting fails the error is only printed and connection stays null.
		     connection = connectionFactory.createConnection(); 
		     connection.start(); 
		} catch (JMSException e) {
			e.printStackTrace();
		}
		 
	}
	
	
	public void jmsSender(String destination,T entity){
		try {
			 ActiveMQQueue queue = new ActiveMQQueue(destination); 
		     Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE); 
		  
		     ObjectMessage message = session.createObjectMessage(); 
		     // The entity must implement Serializable, or this cast throws ClassCastException.
		     message.setObject((Serializable)entity); 
		     MessageProducer producer = session.createProducer(queue); 
		     producer.send(message); 
		     session.close(); 
			
		} catch (JMSException e) {
			e.printStackTrace();
			throw new SagException(e);
		}
		
	}
	
	public T receiverJms(String destination){
		T entity=null;
		try {
			 ActiveMQQueue queue = new ActiveMQQueue(destination); 
			 Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE); 
		     MessageConsumer consumer = session.createConsumer(queue); 
		  
		     // receive() has no timeout, so this blocks until a message arrives; the message must
		     // be an ObjectMessage.
		     entity = (T) ((ObjectMessage) consumer.receive()).getObject(); 
		     session.close(); 
		  
		} catch (JMSException e) {
			e.printStackTrace();
			throw new SagException(e);
		}
		return entity;
	}

}
